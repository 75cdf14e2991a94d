package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The root of all HTML Forms in a web page.
 *
 */
public final class FormElement extends DivElement {

    public static final String TAG_NAME = "FORM".intern();

    private String action;
    private String method = "get";
    private Vector controls = new Vector();

    /**
     * Constructor is private because instances of this class must be created
     * indirectly via the copyNode method.
     */
    private FormElement(FormElement div) {
        // The copy takes action and method from the source. Its controls list starts empty because
        // that field is initialised fresh and is not copied.
        super(div);
        if (div != null) {
            this.action = div.action;
            this.method = div.method;
        }
    }

    /**
     * Return a copy of this node.
     */
    public final HtmlElement copyNode(boolean deep) {
        // Always builds a new instance, so the copy never shares identity with this node.
        DivElement node =
            new FormElement(this); // never return SELF
        if (deep) {
            node.copyChildrenFrom(this);
        }
        return node;
    }

    /**
     * @return the length of this FormElement's Vector of controls
     */
    private int scrollUp() {
        // Number of registered controls, served to scripts as "length".
        return this.controls.size();
    }

    /**
     * ie. document.form.reset
     * Resets the form controls.
     */
    public final void getCellCount() {
        // The ON_RESET script handler runs first. If it returns false, the reset is cancelled and
        // no control is refreshed.
        MouseEvent event = new MouseEvent(MouseEvent.ON_RESET, this);
        boolean result = dispatchToScript(event);
        if (!result) {
            return;
        }

        FormControl ctrl;
        Enumeration e = this.controls.elements();
        while (e.hasMoreElements()) {
            ctrl = (FormControl) e.nextElement();
            // Null entries in the controls list are skipped.
            if (ctrl != null) {
                ctrl.refresh();
            }
        }
    }

    /**
     * Ie. js window.document.formObject.submit();
     * Submits the data in this FORM's controls to the form's action.
     */
    public final void scrollDown() {
        // Same cancel rule as reset: a false result from the ON_SUBMIT handler stops the submit.
        MouseEvent event = new MouseEvent(MouseEvent.ON_SUBMIT, this);
        boolean result = dispatchToScript(event);
        if (!result) {
            return;
        }

        // Nothing is sent when action is null or empty.
        if (this.action != null && this.action.length() > 0) {
            StringBuffer params = new StringBuffer();
            int cnt = 0;
            FormControl ctrl;
            Enumeration e = this.controls.elements();
            while (e.hasMoreElements()) {
                ctrl = (FormControl) e.nextElement();
                if (ctrl != null) {
                    // Disabled controls, and controls lacking a name or a value, are left out of
                    // the query.
                    if (ctrl.isDisabled()) {
                        continue;
                    }
                    String name = ctrl.getName2();
                    String value = ctrl.repaint2();
                    if (name == null || value == null) {
                        continue;
                    }

                    // '&' goes before every pair except the first. For example, controls a=1 and
                    // b=2 give "action?a=1&b=2".
                    if (cnt > 0) {
                        params.append('&');
                    }
                    params.append(HttpLoader.encodeUrl(name));
                    params.append('=');
                    params.append(HttpLoader.encodeUrl(value));
                    ++cnt;
                }
            }
            String pstr = params.toString();
            // If no control is included, the URL ends in a bare '?'.
            Navigator.getInstance().
                navigate(this.action + "?" + pstr);
        }
    }

    /**
     * Returns a child
     * @param name The name of the child to return
     * @return The internal scriptvalue corresponding to 'name'.
     */
    public final ScriptValue getProperty(String name) {
        // Without a script context no property is exposed.
        ScriptContext realm = getScriptContext();
        if (realm == null) {
            return null;
        }

        if (name.equals("elements")) {
            return FunctionDispatcher.toScriptArray(realm, this.controls);
        } else if (name.equals("action")) {
            // An unset action or method yields errorResult rather than null.
            return this.action == null ? realm.errorResult :
                new ScriptValue(realm, this.action);
        } else if (name.equals("length")) {
            return new ScriptValue(realm, scrollUp());
        } else if (name.equals("method")) {
            return this.method == null ? realm.errorResult :
                new ScriptValue(realm, this.method);
        } else if (name.equals("reset") || name.equals("submit")) {
            // reset and submit are returned as callable actions. Calling them runs callMethod.
            return new ScriptValue(realm, new ScriptAction(realm, this,
                                                           name));
        } else {
            return super.getProperty(name);
        }
    }

    public final void setProperty(String name, ScriptValue val) {
        ScriptContext realm = getScriptContext();
        if (realm == null) {
            return;
        }

        if (name.equals("action")) {
            this.action = val.toStringValue().getString();
        } else if (name.equals("method")) {
            this.method = val.toStringValue().getString();
        } else {
            super.setProperty(name, val);
        }
        // The form is laid out again after every set, including names handed to the superclass.
        relayout();
    }

    public final ScriptValue callMethod(String name, Vector args) {
         ScriptContext realm = getScriptContext();
         if (realm == null) {return null;}

         if (name.equals("reset")) {
             getCellCount();
         } else if (name.equals("submit")) {
             scrollDown();
         } else {
             return super.callMethod(name, args);
         }

         return null;
     }

    /**
     * Updates other radio controls in this form with the same name as the
     * given control.
     * @param ctrl the control that is being checked
     */
    public final void uncheckRadios(ComponentHost ctrl) {
        // Unnamed radios are treated as having the name "", so they are grouped together.
        String nm = ctrl.getName2();
        if (nm == null) nm = "";

        // remove the checked flag from other controls with the same name
        for (int i = 0; i < this.controls.size(); i++) {
            FormControl f = parseLength(i);
            if (f.getWidth2() == "radio") {
                ComponentHost ifc = (ComponentHost) f;
                String ifcnm = ifc.getName2();
                if (ifcnm == null) ifcnm = "";
                // The control being checked keeps its own state.
                if (ifc != ctrl && ifcnm.equals(nm)) {
                    ifc.checked = false;
                }
            }
        }
    }

    public final void insertChild(HtmlElement newNode, int index) {
        super.insertChild(newNode, index);
        // After the base insertion, the new node's parent is set to this form.
        newNode.setParentNode(this);
    }

    public final void addChild(HtmlElement newChild) {
        super.addChild(newChild);
        // After the base append, the new child's parent is set to this form.
        newChild.setParentNode(this);
    }

    /**
     * @return the FormControl at the given index in this Form's list of
     * components.
     */
    private FormControl parseLength(int index) {
        // An index outside the list makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return (FormControl) this.controls.elementAt(index);
    }

    /**
     * Add 'ctrl' to this form's control list.
     * @param ctrl The FormControl to add.
     */
    public final void addControl(FormControl ctrl) {
        // There is no duplicate check. A control added twice appears twice in "elements" and in
        // the submitted query.
        this.controls.addElement(ctrl);
    }

}
