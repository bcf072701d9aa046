/*
 * Formats the time with DateTextFormatter, turns spaces into non-breaking spaces so the date stays
 * on one line, fills the owner's format string e with it, passes the result to setError on
 * owner.a, then calls owner.a().
 */
package unnamed;

public final class DateErrorRunnable implements Runnable {
    public final com.google.android.material.datepicker.a owner;
    public final long timeMillis;

    public DateErrorRunnable(com.google.android.material.datepicker.a owner, long timeMillis) {
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        com.google.android.material.datepicker.a owner = this.owner;
        Object[] objArr = new Object[]{DateTextFormatter.formatDate(this.timeMillis).replace(' ', '\u00a0')};
        owner.a.setError(String.format(owner.e, objArr));
        owner.a();
    }
}
