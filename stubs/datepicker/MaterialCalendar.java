// Stand-in for Material's MaterialCalendar with its private calendarSelector and package-private setSelector.
package datepicker;

public abstract class MaterialCalendar {
    public int calendarSelector;

    public abstract void setSelector(int selector);
}
