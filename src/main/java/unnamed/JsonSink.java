/*
 * Declares recording of named JSON events, plus flush and save steps.
 */
package unnamed;

import org.json.JSONObject;

/**
 * JSON 数据的输出接口。
 */
public interface JsonSink {
    void recordEvent(String eventName, JSONObject jSONObject);

    void flush();

    void save();
}
