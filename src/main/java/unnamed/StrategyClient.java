/*
 * Wraps three server calls whose paths are joined to the base URL by buildUrl. Two are protobuf
 * requests that send an Empty message and are each typed by an empty response message of the
 * expected kind. The third is a JSON post with an empty object.
 */
package unnamed;

import android.content.Context;

import com.google.protobuf.Empty;
import com.google.protobuf.Message;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/** The server's ad strategy service: the strategy file index and the automatic strategy (protobuf), the JSON strategies. */
public class StrategyClient extends BaseReporter {

    public StrategyClient(Context context) {
        super(context);
    }

    public void fetchFile(Listeners.ResponseListener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> onSuccess, Listeners.ErrorListener onError) {
        fetch("strategy/file", AdAutoStrategyFileProto.AdAutoStrategyFileResponse.newBuilder().build(), onSuccess, onError);
    }

    public void fetchStrategy(Listeners.ResponseListener<AdAutoStrategyProto.AdAutoStrategyResponse> onSuccess, Listeners.ErrorListener onError) {
        fetch("strategy/auto", AdAutoStrategyProto.AdAutoStrategyResponse.newBuilder().build(), onSuccess, onError);
    }

    public void postJson(Listeners.ResponseListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        // Sends an empty JSON object as the body; the result comes back through onSuccess or
        // onError.
        HttpClientFactory.create(context).url(buildUrl("strategy/list")).body(new JSONObject()).onSuccess(onSuccess).onError(onError).build().dispatch();
    }

    /**
     * Shared by both protobuf fetches. The request carries an Empty message and method 1 as given,
     * reports to the two listeners, and starts when execute is called.
     */
    private <T extends Message> void fetch(String path, T prototype, Listeners.ResponseListener<T> onSuccess, Listeners.ErrorListener onError) {
        ((ProtobufRequest) ProtobufRequest.newBuilder(context, prototype).setRequestMessage(Empty.getDefaultInstance())
                .setUrl(buildUrl(path)).setMethod(1).setResponseListener(onSuccess).setErrorListener(onError).build()).execute();
    }
}
