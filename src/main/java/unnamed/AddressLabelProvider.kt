/*
 * Supplies the five BillingAddressLabels strings from resources, each made by passing the field's
 * own resource string as the format argument of the shared androidp_preload_is_required string.
 */
package unnamed

import android.content.Context

import com.syralor.handset.threeds.R

class AddressLabelProvider(val context: Context): BillingAddressLabels {

  /**
   * The inner getString resolves the field name first, then the outer call formats it into the
   * shared template, so editing that template changes all five labels.
   */
  override fun getHouseNumberLabel() =
      context.getString(
          R.string.androidp_preload_is_required,
          context.getString(R.string.androidp_preload_house_name_number))

  override fun getStreetLabel() =
      context.getString(
          R.string.androidp_preload_is_required,
          context.getString(R.string.androidp_preload_street))

  override fun getCityLabel() =
      context.getString(
          R.string.androidp_preload_is_required, context.getString(R.string.androidp_preload_city))

  override fun getPostcodeLabel() =
      context.getString(
          R.string.androidp_preload_is_required,
          context.getString(R.string.androidp_preload_postcode))

  override fun getCountryLabel() =
      context.getString(
          R.string.androidp_preload_is_required,
          context.getString(R.string.androidp_preload_country))
}
