package unnamed;

import androidx.fragment.app.Fragment;

/** Listener interface to get notified about a result from a {@link Fragment} */
public interface FragmentResultListener {

  void onResult(Fragment fragment, int requestCode, int resultCode);
}
