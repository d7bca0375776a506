/*
 * Declares a mapping from one integer resource id to another, given a Context.
 */
package unnamed;

import android.content.Context;

public interface ResourceIdResolver {

    int getResourceId(Context ctx, int resourceId);

}
