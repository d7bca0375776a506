package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The day of the app's first start (yyyy-MM-dd), kept from the first time it is asked for. */
public class DateStore {
    private static final String KEY = "first_date";

    public String getLastDate() {
        String date = SPUtils.getInstance().getString(KEY);
        if (date.isEmpty()) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            SPUtils.getInstance().put(KEY, date);
        }
        return date;
    }
}
