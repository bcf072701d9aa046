/*
 * Callback interface with a single method that receives a Fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {

  void onFragment(Fragment fragment);
}
