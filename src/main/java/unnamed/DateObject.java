/*
 * Implements a script Date whose state is one ScriptValue, time, holding milliseconds since the
 * epoch; a set flag on it is reported as nanLiteral or nanValue by the output methods. invoke
 * fills time from constructor arguments, getProperty hands out ScriptAction wrappers for the
 * supported method names, and callMethod answers getters by loading time into a java.util.Calendar
 * in the default or UTC zone. Setters go the other way: they load time into a Calendar, change one
 * field, write the result back, and move on to the next smaller field while arguments remain.
 * Month, date and time values pass through a UrlCodec checkRange before they are applied.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class DateObject extends BuiltinBase
{
    /**
     * Indexed by the 0-based Calendar.MONTH value.
     */
    private static final String[] MONTH_NAMES;
    /**
     * Slot 0 is null because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    private static final String[] DAY_NAMES;
    private ScriptContext realm;
    /**
     * Replaced by invoke and changed in place by the setters; getters and formatters read it.
     */
    private ScriptValue time;
    private UrlCodec monthRange;
    private UrlCodec dateRange;
    private UrlCodec hourRange;
    private UrlCodec minuteRange;
    private UrlCodec secondRange;
    private UrlCodec millisecondRange;
    
    public DateObject() {
        super();
        // Each range object gets this date, a field label and the bounds shown; month uses
        // Calendar's 0-based 0 to 11.
        this.monthRange = new UrlCodec(this, "month", 0, 11);
        this.dateRange = new UrlCodec(this, "date", 1, 31);
        this.hourRange = new UrlCodec(this, "hour", 0, 23);
        this.minuteRange = new UrlCodec(this, "minute", 0, 59);
        this.secondRange = new UrlCodec(this, "second", 0, 59);
        this.millisecondRange = new UrlCodec(this, "milisecond", 0, 999);
    }
    
    public final void invoke(final ScriptContext realm, final Vector args) {
        this.realm = realm;
        realm.getClass();
        this.time = new ScriptValue(realm);
        final ScriptValue dateConstructor = realm.getValue("Date");
        if (args != null && args.size() != 0) {
            if (args.size() == 1) {
                final ScriptValue first = (ScriptValue)args.elementAt(0);
                // An unset flag after toNumber means the number is taken directly as milliseconds.
                if (!first.toNumber().getFlag()) {
                    this.time.assign(first.toNumber());
                }
                else {
                    // a non-numeric single argument is handed to Date.parse
                    this.time.assign(dateConstructor.toObject().getStyle("parse").call(args).toNumber());
                }
            }
            else {
                // Two or more arguments are read as year, month, day, hours, minutes, seconds and
                // milliseconds in the default zone.
                this.time.setNumber(this.computeTime(null, args));
            }
            return;
        }
        // No arguments means the current time.
        this.time.setNumber(System.currentTimeMillis());
    }
    
    public final ScriptValue getProperty(final String name) {
        if (!name.equals("getDate") && !name.equals("getDay") && !name.equals("getFullYear") && !name.equals("getHours") && !name.equals("getMilliseconds") && !name.equals("getMinutes") && !name.equals("getMonth") && !name.equals("getSeconds") && !name.equals("getTimezoneOffset") && !name.equals("getUTCDate") && !name.equals("getUTCDay") && !name.equals("getUTCFullYear") && !name.equals("getUTCHours") && !name.equals("getUTCMilliseconds") && !name.equals("getUTCMinutes") && !name.equals("getUTCMonth") && !name.equals("getUTCSeconds") && !name.equals("toString") && !name.equals("getTime") && !name.equals("setDate") && !name.equals("setFullYear") && !name.equals("setHours") && !name.equals("setMilliseconds") && !name.equals("setMinutes") && !name.equals("setMonth") && !name.equals("setTime") && !name.equals("setSeconds") && !name.equals("setUTCDate") && !name.equals("setUTCFullYear") && !name.equals("setUTCHours") && !name.equals("setUTCMilliseconds") && !name.equals("setUTCMinutes") && !name.equals("setUTCMonth") && !name.equals("setUTCSeconds") && !name.equals("toUTCString") && !name.equals("toLocaleString") && !name.equals("toLocaleDateString") && !name.equals("toLocaleTimeString") && !name.equals("valueOf")) {
            // Any name outside the list gives null; listed names become a ScriptAction bound to
            // this object and the name.
            return null;
        }
        return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
    }
    
    public final ScriptValue callMethod(final String name, final Vector args) {
        // Every name starting with set needs at least one argument; without one the realm raises
        // Error and null is returned.
        if (name.startsWith("set") && (args == null || args.size() <= 0)) {
            this.realm.invokeWithString("Error", "Argument not optional");
            return null;
        }
        if (name.equals("getDate")) {
            // The numbers are Calendar field constants: 1 YEAR, 2 MONTH, 5 DATE, 7 DAY_OF_WEEK, 11
            // HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND.
            return this.getField(false, 5);
        }
        if (name.equals("getDay")) {
            return this.getField(false, 7);
        }
        if (name.equals("getFullYear")) {
            return this.getField(false, 1);
        }
        if (name.equals("getHours")) {
            return this.getField(false, 11);
        }
        if (name.equals("getMilliseconds")) {
            return this.getField(false, 14);
        }
        if (name.equals("getMinutes")) {
            return this.getField(false, 12);
        }
        if (name.equals("getMonth")) {
            return this.getField(false, 2);
        }
        if (name.equals("getSeconds")) {
            return this.getField(false, 13);
        }
        if (name.equals("getUTCDate")) {
            return this.getField(true, 5);
        }
        if (name.equals("getUTCDay")) {
            return this.getField(true, 7);
        }
        if (name.equals("getUTCFullYear")) {
            return this.getField(true, 1);
        }
        if (name.equals("getUTCHours")) {
            return this.getField(true, 11);
        }
        if (name.equals("getUTCMilliseconds")) {
            return this.getField(true, 14);
        }
        if (name.equals("getUTCMinutes")) {
            return this.getField(true, 12);
        }
        if (name.equals("getUTCMonth")) {
            return this.getField(true, 2);
        }
        if (name.equals("getUTCSeconds")) {
            return this.getField(true, 13);
        }
        if (name.equals("getTime") || name.equals("valueOf")) {
            // Both names return the raw millisecond value wrapped in a new ScriptValue.
            return new ScriptValue(this.realm, this.time);
        }
        if (name.equals("setDate")) {
            // Setter branches update time and then reach the final return null.
            this.setDate(false, args, 0);
        }
        else if (name.equals("setFullYear")) {
            this.setYear(false, args, 0);
        }
        else if (name.equals("setHours")) {
            this.setHours(false, args, 0);
        }
        else if (name.equals("setMilliseconds")) {
            this.setMilliseconds(false, args, 0);
        }
        else if (name.equals("setMinutes")) {
            this.setMinutes(false, args, 0);
        }
        else if (name.equals("setMonth")) {
            this.setMonth(false, args, 0);
        }
        else if (name.equals("setTime")) {
            if (args == null || args.size() <= 0) {
                this.realm.invokeWithString("Error", "Argument not optional");
            }
            this.time.assign(((ScriptValue)args.elementAt(0)).toNumber());
        }
        else if (name.equals("setSeconds")) {
            this.setSeconds(false, args, 0);
        }
        else if (name.equals("getTimezoneOffset")) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(this.time.getLong()));
            // TimeZone.getOffset takes era 1 (AD), the local date fields and the millisecond of
            // the day, and returns the zone offset including daylight time; negating it and
            // dividing by 60000 gives minutes, so a zone two hours ahead of UTC reports -120.
            return new ScriptValue(this.realm, -TimeZone.getDefault().getOffset(1, calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(7), ((calendar.get(11) * 60 + calendar.get(12)) * 60 + calendar.get(13)) * 1000 + calendar.get(14)) / 60000);
        }
        else if (name.equals("setUTCDate")) {
            this.setDate(true, args, 0);
        }
        else if (name.equals("setUTCFullYear")) {
            this.setYear(true, args, 0);
        }
        else if (name.equals("setUTCHours")) {
            this.setHours(true, args, 0);
        }
        else if (name.equals("setUTCMilliseconds")) {
            this.setMilliseconds(true, args, 0);
        }
        else if (name.equals("setUTCMinutes")) {
            this.setMinutes(true, args, 0);
        }
        else if (name.equals("setUTCMonth")) {
            this.setMonth(true, args, 0);
        }
        else if (name.equals("setUTCSeconds")) {
            this.setSeconds(true, args, 0);
        }
        else if (name.equals("toString")) {
            // Date.toString formats in the default zone.
            return new ScriptValue(this.realm, this.time.getFlag() ? this.realm.nanLiteral.getString() : new Date(this.time.getLong()).toString());
        }
        else {
            if (name.equals("toUTCString")) {
                if (this.time.getFlag()) {
                    return new ScriptValue(this.realm, this.realm.nanLiteral);
                }
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(new Date(this.time.getLong()));
                // Weekday 1, day 5, month 0, year 7 and 9:03:07 would give Sun 05 Jan 0007
                // 09:03:07 UTC.
                return new ScriptValue(this.realm, DateObject.DAY_NAMES[calendar.get(7)] + " " + padLeft(String.valueOf(calendar.get(5)), 2, '0') + " " + DateObject.MONTH_NAMES[calendar.get(2)] + " " + padLeft(String.valueOf(calendar.get(1)), 4, '0') + " " + padLeft(String.valueOf(calendar.get(11)), 2, '0') + ":" + padLeft(String.valueOf(calendar.get(12)), 2, '0') + ":" + padLeft(String.valueOf(calendar.get(13)), 2, '0') + " UTC");
            }
            if (name.equals("toLocaleString")) {
                if (this.time.getFlag()) {
                    return new ScriptValue(this.realm, this.realm.nanLiteral);
                }
                // The local date and time joined by one space.
                return new ScriptValue(this.realm, this.formatLocalDate() + " " + this.formatLocalTime());
            }
            else if (name.equals("toLocaleDateString")) {
                if (this.time.getFlag()) {
                    return new ScriptValue(this.realm, this.realm.nanLiteral);
                }
                return new ScriptValue(this.realm, this.formatLocalDate());
            }
            else {
                if (name.equals("toLocaleTimeString")) {
                    if (this.time.getFlag()) {
                        return new ScriptValue(this.realm, this.realm.nanLiteral);
                    }
                    return new ScriptValue(this.realm, this.formatLocalTime());
                }
            }
        }
        return null;
    }
    
    /**
     * Gives MM/dd/yy in the default zone: the 0-based month plus 1 and the year modulo 100, so
     * month 2, day 7 and a year ending in 99 give 03/07/99.
     */
    private String formatLocalDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(this.time.getLong()));
        return padLeft(String.valueOf(calendar.get(2) + 1), 2, '0') + "/" + padLeft(String.valueOf(calendar.get(5)), 2, '0') + "/" + padLeft(String.valueOf(calendar.get(1) % 100), 2, '0');
    }
    
    /**
     * Gives HH:mm:ss on the 24-hour clock in the default zone.
     */
    private String formatLocalTime() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(this.time.getLong()));
        return padLeft(String.valueOf(calendar.get(11)), 2, '0') + ":" + padLeft(String.valueOf(calendar.get(12)), 2, '0') + ":" + padLeft(String.valueOf(calendar.get(13)), 2, '0');
    }
    
    // always pads with '0'; the pad character argument is ignored
    private static String padLeft(String text, final int width, final char pad) {
        // Prepends one character per missing position; text already at or over width is unchanged,
        // e.g. 7 at width 2 gives 07 and 123 stays 123.
        for (int i = text.length(); i < width; ++i) {
            text = '0' + text;
        }
        return text;
    }
    
    /**
     * Starts from a Calendar holding the current time in the zone named by id, or the default zone
     * when id is null, and returns epoch milliseconds. With args, the day resets to 1 and the time
     * of day to zero before arguments overwrite fields in order, so (y, 5) gives day 1 of month
     * index 5 at midnight. A value its range object rejects leaves that field as it was, e.g. the
     * month stays the current one. Null args return the current time.
     */
    public final long computeTime(final String id, final Vector args) {
        final Calendar calendar = Calendar.getInstance((id != null) ? TimeZone.getTimeZone(id) : TimeZone.getDefault());
        if (args != null) {
            calendar.set(5, 1);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            if (args.size() > 0) {
                // The year is applied without a range check.
                calendar.set(1, ((ScriptValue)args.elementAt(0)).toNumber().getInt());
            }
            if (args.size() > 1) {
                final int month = ((ScriptValue)args.elementAt(1)).toNumber().getInt();
                if (this.monthRange.checkRange(month)) {
                    calendar.set(2, month);
                }
            }
            if (args.size() > 2) {
                final int date = ((ScriptValue)args.elementAt(2)).toNumber().getInt();
                if (this.dateRange.checkRange(date)) {
                    calendar.set(5, date);
                }
            }
            if (args.size() > 3) {
                final int hour = ((ScriptValue)args.elementAt(3)).toNumber().getInt();
                if (this.hourRange.checkRange(hour)) {
                    calendar.set(11, hour);
                }
            }
            if (args.size() > 4) {
                final int minute = ((ScriptValue)args.elementAt(4)).toNumber().getInt();
                if (this.minuteRange.checkRange(minute)) {
                    calendar.set(12, minute);
                }
            }
            if (args.size() > 5) {
                final int second = ((ScriptValue)args.elementAt(5)).toNumber().getInt();
                if (this.secondRange.checkRange(second)) {
                    calendar.set(13, second);
                }
            }
            if (args.size() > 6) {
                final int millisecond = ((ScriptValue)args.elementAt(6)).toNumber().getInt();
                if (this.millisecondRange.checkRange(millisecond)) {
                    calendar.set(14, millisecond);
                }
            }
        }
        return calendar.getTime().getTime();
    }
    
    private ScriptValue getField(final boolean utc, final int field) {
        // A flagged time yields nanValue without building a Calendar.
        if (this.time.getFlag()) {
            return new ScriptValue(this.realm, this.realm.nanValue);
        }
        // utc picks a UTC Calendar; otherwise the default zone is used.
        final Calendar calendar = utc ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
        calendar.setTime(new Date(this.time.getLong()));
        int value = calendar.get(field);
        // Calendar counts weekdays from 1
        if (field == 7) {
            // Shifting by one makes Sunday 0 and Saturday 6.
            --value;
        }
        return new ScriptValue(this.realm, value);
    }
    
    // sets one calendar field from args[index]; true when a further argument follows
    private boolean setField(final boolean utc, final int field, final Vector args, final int index) {
        if (args == null || args.size() <= 0) {
            this.realm.invokeWithString("Error", "Argument not optional");
        }
        // A flagged time is left alone and ends any setter chain by returning false.
        if (this.time.getFlag()) {
            return false;
        }
        final ScriptValue number = ((ScriptValue)args.elementAt(index)).toNumber();
        if (!number.getFlag()) {
            final Calendar calendar = utc ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
            calendar.setTime(new Date(this.time.getLong()));
            // Calendar.set changes one field of the loaded time, so the other fields keep their
            // current values.
            calendar.set(field, number.getInt());
            this.time.setNumber(calendar.getTime().getTime());
        }
        else {
            // A flagged argument makes the whole time take nanValue.
            this.time.assign(this.realm.nanValue);
        }
        // e.g. args (y, m, d) at index 1 returns true, so the caller moves on to index 2.
        return index + 1 < args.size();
    }
    
    private void setYear(final boolean utc, final Vector args, final int index) {
        // Sets the year from argument 0, then hands any further arguments to setMonth starting at
        // index 1.
        if (this.setField(utc, 1, args, 0)) {
            this.setMonth(utc, args, 1);
        }
    }
    
    private void setMonth(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(index)).toNumber().getInt();
        // A month rejected by monthRange stops the chain, so later arguments are not applied.
        if (this.monthRange.checkRange(value) && this.setField(utc, 2, args, index)) {
            this.setDate(utc, args, index + 1);
        }
    }
    
    private void setDate(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(index)).toNumber().getInt();
        // The date is the end of the date chain and returns nothing further.
        if (this.dateRange.checkRange(value)) {
            this.setField(utc, 5, args, index);
        }
    }
    
    private void setHours(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(0)).toNumber().getInt();
        // Hours come from argument 0, then minutes, seconds and milliseconds follow while
        // arguments remain.
        if (this.hourRange.checkRange(value) && this.setField(utc, 11, args, 0)) {
            this.setMinutes(utc, args, 1);
        }
    }
    
    private void setMinutes(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(index)).toNumber().getInt();
        // A minute rejected by minuteRange stops the chain before seconds.
        if (this.minuteRange.checkRange(value) && this.setField(utc, 12, args, index)) {
            this.setSeconds(utc, args, index + 1);
        }
    }
    
    private void setSeconds(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(index)).toNumber().getInt();
        // A second rejected by secondRange stops the chain before milliseconds.
        if (this.secondRange.checkRange(value) && this.setField(utc, 13, args, index)) {
            this.setMilliseconds(utc, args, index + 1);
        }
    }
    
    private void setMilliseconds(final boolean utc, final Vector args, final int index) {
        final int value = ((ScriptValue)args.elementAt(index)).toNumber().getInt();
        // Milliseconds end the time chain.
        if (this.millisecondRange.checkRange(value)) {
            this.setField(utc, 14, args, index);
        }
    }
    
    static {
        MONTH_NAMES = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        DAY_NAMES = new String[] { null, "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
    }
    
    /**
     * Gives other code in the package access to an instance's realm.
     */
    static ScriptContext getRealm(final DateObject dateObject) {
        return dateObject.realm;
    }
}
