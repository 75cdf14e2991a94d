/*
 * Implements a script array on top of a Vector of ScriptValue entries, where null slots are
 * allowed and read back as null. invoke or the package constructor fills the storage. getProperty
 * hands out length and ScriptAction wrappers bound to this array and a method name, and callMethod
 * runs the named method against the vector. The realm given at setup is kept and used to build
 * each ScriptValue this class returns. pop, push, shift, unshift, splice, reverse and sort edit
 * the vector in place, while concat, slice and the removed part of splice come back as new arrays
 * from realm.newArray.
 */
package unnamed;

import java.util.Vector;

public class ArrayObject implements ValueList
{
    /**
     * Realm captured by invoke or the constructor; each ScriptValue and new array made here is
     * bound to it, so it must be set before getProperty or callMethod.
     */
    private ScriptContext realm;
    /**
     * Backing storage; it may be the very vector a caller passed in, since neither invoke nor the
     * constructor copies it.
     */
    private Vector items;

    /**
     * Leaves realm and items null; invoke must run before getItem, setItem, size or callMethod,
     * which all dereference items.
     */
    public ArrayObject() {
    }

    /**
     * An array holding items as they are, without invoke's length rule.
     */
    ArrayObject(final ScriptContext realm, final Vector items) {
        // The vector is stored by reference, so the caller and this array share later changes.
        this.realm = realm;
        this.items = items;
    }

    /**
     * Returns the live backing vector, so edits through it show up in this array.
     */
    public final Vector getItems() {
        return this.items;
    }

    /**
     * No arguments give an empty vector, one numeric argument gives that many null slots, and
     * anything else adopts the argument vector itself as the elements.
     */
    public final void invoke(final ScriptContext realm, final Vector items) {
        this.realm = realm;
        if (items != null && items.size() > 0) {
            final ScriptValue first = (ScriptValue)items.elementAt(0);
            // a single numeric argument is taken as the initial length
            if (items.size() == 1 && first.getType() == 4) {
                // A set flag or a negative value makes the realm raise RangeError by name with the
                // message below.
                if (first.getFlag() || first.getLong() < 0L) {
                    realm.invokeWithString("RangeError", "Array length must be a finite positive integer");
                }
                // Capacity and size both equal the length, so an argument of 3 yields three null
                // slots.
                this.items = new Vector(first.getInt());
                this.items.setSize(first.getInt());
            }
            else {
                // Several arguments, or a single non-numeric one, become the elements directly;
                // the argument vector is kept, not copied.
                this.items = items;
            }
        }
        else {
            this.items = new Vector();
        }
    }

    /**
     * length is computed from the vector on each read; any name not listed below is unknown here
     * and yields null.
     */
    public final ScriptValue getProperty(String name) {
        if (name.equals("length")) {
            return new ScriptValue(this.realm, this.items.size());
        }
        if (name.equals("toString") || name.equals("valueOf") || name.equals("pop") || name.equals("push") || name.equals("shift") || name.equals("splice") || name.equals("unshift") || name.equals("concat") || name.equals("join") || name.equals("slice")) {
            return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name));
        }
        if (name.equals("reverse") || name.equals("sort")) {
            // reverse and sort pass an extra true to the ScriptValue constructor, unlike the other
            // method names.
            return new ScriptValue(this.realm, new ScriptAction(this.realm, this, name), true);
        }
        return null;
    }

    /**
     * Only length is writable; setSize truncates or pads with nulls, e.g. length 2 on [a, b, c]
     * leaves [a, b] and length 5 adds three null slots. A value whose flag is set after toNumber,
     * or a negative length, leaves the array unchanged.
     */
    public final void setProperty(String name, ScriptValue value) {
        if (name.equals("length") && value != null) {
            if ((value = value.toNumber()).getFlag()) {
                return;
            }
            final int length = value.getInt();
            // Creates storage here, so setting length also works on an array whose items were
            // never set up.
            if (this.items == null) {
                this.items = new Vector();
            }
            if (length < 0) {
                return;
            }
            if (length >= 0) {
                this.items.setSize(length);
            }
        }
    }

    /**
     * Named properties are not stored, so the call has nothing to remove.
     */
    public final void removeProperty(final String name) {
    }

    /**
     * Only indexed items exist, and no key list is reported.
     */
    public final Vector getKeys() {
        return null;
    }

    public final ScriptValue getItem(final int index) {
        // An index at or past the end gives null, the same result as a null slot inside the array.
        if (index < this.items.size()) {
            return (ScriptValue)this.items.elementAt(index);
        }
        return null;
    }

    public final void setItem(final int index, final ScriptValue value) {
        // Writing past the end grows the vector first, e.g. index 5 on a size-2 array makes size 6
        // with slots 2 to 4 null.
        if (index >= this.items.size()) {
            this.items.setSize(index + 1);
        }
        this.items.setElementAt(value, index);
    }

    public final int size() {
        return this.items.size();
    }

    /**
     * Dispatches on the method name; a name that matches no branch returns null.
     */
    public final ScriptValue callMethod(final String name, final Vector args) {
        // toString, valueOf and join share one path; a null slot adds nothing between separators,
        // so [1, null, 3] gives 1,,3.
        if (name.equals("toString") || name.equals("valueOf") || name.equals("join")) {
            String separator = ",";
            // only "join" (four letters) takes a separator argument
            if (name.length() == 4 && args != null && args.size() > 0) {
                // The separator is the string form of the first argument.
                separator = ((ScriptValue)args.elementAt(0)).toStringValue().getString();
            }
            String result = "";
            for (int i = 0; i < this.items.size(); ++i) {
                if (i != 0) {
                    result = result + separator;
                }
                if (this.items.elementAt(i) != null) {
                    result += ((ScriptValue)this.items.elementAt(i)).toStringValue().getString();
                }
            }
            return new ScriptValue(this.realm, result);
        }
        if (name.equals("pop")) {
            ScriptValue last = null;
            final int size = this.items.size();
            if (size > 0) {
                last = (ScriptValue)this.items.elementAt(size - 1);
                this.items.removeElementAt(size - 1);
            }
            // pop and shift return realm.errorResult both for an empty array and when the removed
            // slot held null.
            if (last != null) {
                return last;
            }
            return this.realm.errorResult;
        }
        else if (name.equals("push")) {
            if (args != null) {
                for (int i = 0; i < args.size(); ++i) {
                    // Each argument is wrapped in a new ScriptValue before being appended; the
                    // result is the new length.
                    this.items.addElement(new ScriptValue(this.realm, (ScriptValue)args.elementAt(i)));
                }
            }
            return new ScriptValue(this.realm, this.items.size());
        }
        else if (name.equals("reverse")) {
            // Swaps mirrored pairs up to the middle: for size 5, half is 2, so index 0 swaps with
            // 4 and 1 with 3 while 2 stays put.
            final int half = this.items.size() / 2;
            final int lastIndex = this.items.size() - 1;
            for (int i = 0; i < half; ++i) {
                final Object tmp = this.items.elementAt(i);
                this.items.setElementAt(this.items.elementAt(lastIndex - i), i);
                this.items.setElementAt(tmp, lastIndex - i);
            }
            // The result is the value the realm holds under the text of this object's hash code.
            return this.realm.getValue(String.valueOf(this.hashCode()));
        }
        else if (name.equals("sort")) {
            ScriptValue comparator = null;
            if (args != null && args.size() > 0) {
                comparator = (ScriptValue)args.elementAt(0);
            }
            final int size = this.items.size();
            // selection sort; null entries go last
            for (int i = 0; i < size - 1; ++i) {
                int min = i;
                // Each pass scans i+1 to the end for the element that should come first and swaps
                // it into position i.
                for (int j = i + 1; j < size; ++j) {
                    final ScriptValue current = (ScriptValue)this.items.elementAt(min);
                    final ScriptValue candidate = (ScriptValue)this.items.elementAt(j);
                    int order = 0;
                    if (current == null && candidate == null) {
                        order = 0;
                    }
                    else if (current == null) {
                        order = -1;
                    }
                    else if (candidate == null) {
                        order = 1;
                    }
                    else if (comparator != null) {
                        // The comparator is called as (candidate, current); a negative result
                        // makes the candidate the new minimum.
                        final Vector<ScriptValue> compareArgs = new Vector<ScriptValue>();
                        compareArgs.addElement(candidate);
                        compareArgs.addElement(current);
                        order = comparator.call(compareArgs).getInt();
                    }
                    else {
                        // Without a comparator the string forms are compared with
                        // String.compareTo, so 10 sorts before 9 because the character 1 precedes
                        // 9.
                        order = candidate.toStringValue().getString().compareTo(current.toStringValue().getString());
                    }
                    if (order < 0) {
                        min = j;
                    }
                }
                if (min != i) {
                    final Object tmp = this.items.elementAt(i);
                    this.items.setElementAt(this.items.elementAt(min), i);
                    this.items.setElementAt(tmp, min);
                }
            }
            return this.realm.getValue(String.valueOf(this.hashCode()));
        }
        else if (name.equals("splice")) {
            final Vector<ScriptValue> removed = new Vector<ScriptValue>();
            if (args != null) {
                final int argCount = args.size();
                // start defaults to 0; a negative start counts back from the end and is then
                // clamped to 0..size, e.g. -1 on size 4 gives 3.
                int start = 0;
                if (argCount > 0) {
                    ScriptValue startArg = ((ScriptValue)args.elementAt(0)).toNumber();
                    if (!startArg.getFlag()) {
                        start = startArg.getInt();
                    }
                    if (start < 0) {
                        start += this.items.size();
                    }
                    start = Math.min(Math.max(start, 0), this.items.size());
                }
                // deleteCount stays 0 when missing, flagged or negative.
                int deleteCount = 0;
                if (argCount > 1) {
                    ScriptValue countArg = ((ScriptValue)args.elementAt(1)).toNumber();
                    if (!countArg.getFlag() && countArg.getInt() >= 0) {
                        deleteCount = countArg.getInt();
                    }
                }
                // Removal always takes the element at start, since later elements shift down; it
                // also stops at the end of the array.
                for (int i = 0; i < deleteCount && start < this.items.size(); ++i) {
                    removed.addElement(new ScriptValue(this.realm, (ScriptValue)this.items.elementAt(start)));
                    this.items.removeElementAt(start);
                }
                // insert the remaining arguments from last to first so they keep their order
                for (int i = 2; i < argCount; ++i) {
                    // Trace for (1, 2, a, b) on [p, q, r, s]: q and r are removed, then i=2
                    // inserts args[3]=b at 1 and i=3 inserts args[2]=a at 1, giving [p, a, b, s].
                    this.items.insertElementAt(new ScriptValue(this.realm, (ScriptValue)args.elementAt(argCount - i + 1)), start);
                }
            }
            // The removed elements come back as a new array; with null args nothing changes and
            // that array is empty.
            return this.realm.newArray(removed);
        }
        else if (name.equals("shift")) {
            ScriptValue first = null;
            final int size = this.items.size();
            if (size > 0) {
                first = (ScriptValue)this.items.elementAt(0);
                this.items.removeElementAt(0);
            }
            if (first != null) {
                return first;
            }
            return this.realm.errorResult;
        }
        else if (name.equals("unshift")) {
            if (args != null) {
                for (int i = 0; i < args.size(); ++i) {
                    // Inserting argument i at index i keeps argument order, so unshift(a, b) on
                    // [x] gives [a, b, x].
                    this.items.insertElementAt(new ScriptValue(this.realm, (ScriptValue)args.elementAt(i)), i);
                }
            }
            return new ScriptValue(this.realm, this.items.size());
        }
        else if (name.equals("concat")) {
            final Vector<ScriptValue> result = new Vector<ScriptValue>(this.items.size());
            for (int i = 0; i < this.items.size(); ++i) {
                // Each own element is wrapped twice in new ScriptValues before the arguments are
                // appended through flattenInto.
                result.addElement(new ScriptValue(this.realm, new ScriptValue(this.realm, (ScriptValue)this.items.elementAt(i))));
            }
            if (args != null) {
                this.flattenInto(result, args, 0, args.size());
            }
            return this.realm.newArray(result);
        }
        else if (name.equals("slice")) {
            final int size = this.items.size();
            // start and end follow the same negative-offset and clamp rules as splice, e.g. on
            // size 5, (-2) covers 3 to 5 and (1, -1) covers 1 to 4; an end at or before start
            // gives an empty array.
            int start = 0;
            int end = size;
            if (args != null) {
                if (args.size() > 0) {
                    final ScriptValue startArg = ((ScriptValue)args.elementAt(0)).toNumber();
                    if (!startArg.getFlag()) {
                        start = startArg.getInt();
                    }
                    if (start < 0) {
                        start += size;
                    }
                    start = Math.min(Math.max(start, 0), size);
                }
                if (args.size() > 1) {
                    final ScriptValue endArg = ((ScriptValue)args.elementAt(1)).toNumber();
                    // A flagged end counts as 0, which empties the slice.
                    int endIndex = 0;
                    if (!endArg.getFlag()) {
                        endIndex = endArg.getInt();
                    }
                    if (endIndex < 0) {
                        endIndex += size;
                    }
                    end = Math.min(Math.max(endIndex, 0), size);
                }
            }
            final Vector<ScriptValue> result = new Vector<ScriptValue>();
            for (int i = start; i < end; ++i) {
                final ScriptValue value = (ScriptValue)this.items.elementAt(i);
                // Null slots stay null in the copy rather than being wrapped.
                result.addElement(value != null ? new ScriptValue(this.realm, value) : null);
            }
            return this.realm.newArray(result);
        }
        else {
            return null;
        }
    }

    // copies source[from, to) into target, spreading the elements of array objects
    private Vector flattenInto(final Vector target, final Vector source, final int from, final int to) {
        for (int i = from; i < to; ++i) {
            final ScriptValue value = (ScriptValue)source.elementAt(i);
            ScriptValue copy = null;
            // Only a type-64 value whose object is a ScriptObject with a non-null getArray is
            // spread, and only one level deep: its own items are copied as single values.
            if (value != null && value.getType() == 64) {
                final ScriptNode node = value.toObject();
                if (node instanceof ScriptObject && ((ScriptObject)node).getArray() != null) {
                    final ValueList list = ((ScriptObject)node).getArray();
                    for (int j = 0; j < list.size(); ++j) {
                        final ScriptValue item = list.getItem(j);
                        copy = null;
                        if (item != null) {
                            copy = new ScriptValue(this.realm, item);
                        }
                        target.addElement(copy);
                    }
                    // Skips the single-value append below once the array's items are added.
                    continue;
                }
            }
            if (value != null) {
                copy = new ScriptValue(this.realm, value);
            }
            // A null source entry is appended as null.
            target.addElement(copy);
        }
        return target;
    }
}
