package unnamed;

import android.view.View;

// Shared click handler for two buttons; the action picks which presenter call is made.
public final class CdwButtonClickListener implements View.OnClickListener {
   public final int action;
   public final CdwPresenter presenter;

   public CdwButtonClickListener(CdwPresenter presenter, int action) {
      this.action = action;
      this.presenter = presenter;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      CdwPresenter presenter = this.presenter;
      // Only action 0 calls onPrimaryAction. Every other value, not just 1, calls
      // onSecondaryAction.
      switch (action) {
         case 0:
            presenter.onPrimaryAction();
            return;
         default:
            presenter.onSecondaryAction();
            return;
      }
   }
}
