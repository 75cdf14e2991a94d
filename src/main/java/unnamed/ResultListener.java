/*
 * Callback that receives a key together with the Scope it came from.
 */
package unnamed;

interface ResultListener
{

    public abstract void onResult(Scope source, String key);
}
