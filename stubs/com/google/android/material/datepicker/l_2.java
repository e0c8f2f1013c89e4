// Stand-in for Material's MaterialCalendar under its minified name, with the private calendarSelector k0 and the package-private setSelector T.
package com.google.android.material.datepicker;

public abstract class l_2 {
    public int k0;

    public abstract void T(int selector);
}
