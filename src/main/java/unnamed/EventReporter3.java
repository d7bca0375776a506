/*
 * Builds one JSON event from app-wide values, the call's arguments and chosen fields of two
 * optional JSON objects, then posts it asynchronously under a decoded key. Fields go in stages:
 * global values and arguments, then baseInfo, then detailInfo with up to three nested objects. A
 * failure in the first stage skips the rest of the block, while one in the detail stage keeps what
 * was added; either way the payload is logged on debug builds and posted.
 */
package unnamed;

import org.json.JSONObject;

public class EventReporter3 {
	public static void reportEvent(JSONObject baseInfo, JSONObject detailInfo, int status, String tag, long firstTime, long secondTime, long thirdTime, String extra) {
		// Taken before any work, so the measured time covers building, logging and posting the
		// event.
		long startMillis = System.currentTimeMillis();
		String eventKey = StringDecoder.decrypt("");
		JSONObject payload = new JSONObject();

		// The label lets the first catch jump past the detail stage without a flag.
		fill: {
			try {
				// The name is added only when the config lookup returns an entry.
				TypeInfo sdkInfo = AdSourceManager.getConfig(StringDecoder.decrypt(""));
				if (sdkInfo != null) {
					payload.put(StringDecoder.decrypt(""), sdkInfo.name);
				}

				payload.put(StringDecoder.decrypt(""), AppContext.getVersionCode());
				payload.put(StringDecoder.decrypt(""), AppContext.getConfig().getDefaultTag());
				payload.put(StringDecoder.decrypt(""), AppContext.getToken());
				payload.put(StringDecoder.decrypt(""), status);
				payload.put(StringDecoder.decrypt(""), thirdTime);
				payload.put(StringDecoder.decrypt(""), secondTime);
				payload.put(StringDecoder.decrypt(""), firstTime);
				// org.json removes a key when it is put with null, so a null extra leaves that
				// field out.
				payload.put(StringDecoder.decrypt(""), extra);
				// The opt getters return the given default when a key is missing, so absent fields
				// become empty strings, -1 or -1.0 instead of throwing.
				if (baseInfo != null) {
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optInt(StringDecoder.decrypt(""), -1));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), baseInfo.optDouble(StringDecoder.decrypt(""), -1.0D));
				}
			} catch (Exception e) {
				// a failure here skips the detail fields, the payload is still reported
				break fill;
			}

			// Skipped entirely when detailInfo is null.
			if (detailInfo != null) {
				try {
					// The first detail int defaults to -1; the later ints default to 0.
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), -1));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					// This int is stored as its decimal string: 7 becomes "7", and a missing key
					// gives "0".
					payload.put(StringDecoder.decrypt(""), String.valueOf(detailInfo.optInt(StringDecoder.decrypt(""), 0)));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optDouble(StringDecoder.decrypt(""), 0.0D));
					payload.put(StringDecoder.decrypt(""), detailInfo.optDouble(StringDecoder.decrypt(""), -1.0D));
					payload.put(StringDecoder.decrypt(""), detailInfo.optDouble(StringDecoder.decrypt(""), -1.0D));
					payload.put(StringDecoder.decrypt(""), detailInfo.optLong(StringDecoder.decrypt(""), 0L));
					payload.put(StringDecoder.decrypt(""), detailInfo.optLong(StringDecoder.decrypt(""), 0L));
					// Stored as booleans: true only for a positive int, so 3 gives true, while 0,
					// a negative or a missing key gives false.
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0) > 0);
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0) > 0);
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optInt(StringDecoder.decrypt(""), 0));
					payload.put(StringDecoder.decrypt(""), detailInfo.optString(StringDecoder.decrypt(""), ""));
					// optJSONObject gives null for an absent or non-object value, and that
					// object's fields are then left out; nested is reused for all three lookups.
					JSONObject nested = detailInfo.optJSONObject(StringDecoder.decrypt(""));
					if (nested != null) {
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
						// The stored value is one of two decoded strings, picked by comparing the
						// nested string with a decoded constant.
						payload.put(StringDecoder.decrypt(""), StringDecoder.decrypt(StringDecoder.decrypt("").equals(nested.optString(StringDecoder.decrypt(""), "")) ? "" : ""));
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
						payload.put(StringDecoder.decrypt(""), nested.optInt(StringDecoder.decrypt(""), 0));
					}

					nested = detailInfo.optJSONObject(StringDecoder.decrypt(""));
					if (nested != null) {
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
					}

					nested = detailInfo.optJSONObject(StringDecoder.decrypt(""));
					if (nested != null) {
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
						payload.put(StringDecoder.decrypt(""), nested.optString(StringDecoder.decrypt(""), ""));
					}
				} catch (Exception ignored) {
					// fields added so far are still reported
				}
			}
		}

		// The event key and payload are logged only on debug builds.
		if (AppContext.isDebugBuild()) {
			AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + eventKey + " " + payload.toString());
		}

		// Posted whether or not either stage threw.
		AdReporter.getInstance().postAsync(eventKey, payload);
		long elapsed = System.currentTimeMillis() - startMillis;
		// The elapsed time is printed only when it exceeds the fixed threshold.
		if (elapsed > 1747991833791L) {
			System.out.println(elapsed + "");
		}
	}
}
