package unnamed;

import android.content.Context;

/** Gives the device's query id (AppFacade's DataHolder keeps it once the id SDK gave it); empty when there is none. */
public class IdProvider {
    private static final IdProvider instance = new IdProvider();

    public static IdProvider getInstance() {
        return instance;
    }

    public void requestId(Context context, ResultCallback<String> callback) {
        callback.onResult(AppFacade.getDataHolder().getQueryId());
    }
}
