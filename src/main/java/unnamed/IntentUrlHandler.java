package unnamed;

import android.content.Context;

/** Opens what a JSON intent URL describes; true when this handler took it. */
public abstract class IntentUrlHandler {
    public abstract boolean handle(Context context, String intentUrl);
}
