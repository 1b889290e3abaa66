/*
 * Callback base class with empty defaults, so subclasses override only the events they need.
 */
package qihoo.msdk;

import android.os.Bundle;

public class OAuthListener {
    public void onComplete(Bundle values) {
    }

    public void onError(OAuthError e) {
    }

    public void onCancel() {
    }

    public void onException(Exception e) {
    }
}
