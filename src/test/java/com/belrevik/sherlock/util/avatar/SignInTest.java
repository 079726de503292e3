/*
 * Runs the avatar sign-in sources where no sign-in succeeds. A Facebook login fails and deletes
 * the saved avatar file. A Weibo login without the Weibo app opens the Authorize page, and a
 * cancelled result from it leaves the avatar alone. The Tencent login screen shows its toasts, and
 * the WeChat entry screen finishes at once. The shared listener only counts onAvatarCleared calls.
 */
package com.belrevik.sherlock.util.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import com.belrevik.sherlock.android.TencentMSDKLogin;
import com.belrevik.sherlock.android.WXEntryActivity;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.GameStateListener;
import com.tencent.weibo.sdk.android.component.Authorize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts onAvatarCleared calls; the Weibo test expects it to stay 0.
     */
    private int cleared;

    private final PhotoSourceListener listener = new PhotoSourceListener() {
        @Override
        public void onAvatarCleared() {
            cleared++;
        }

        @Override
        public void onNameSaved(String name) {
        }

        @Override
        public void onAvatarReady(PhotoSource source) {
        }

        @Override
        public void onSaveFailed() {
        }

        @Override
        public void onAvatarDownloaded(PhotoSource source) {
        }
    };

    @Test
    public void aFacebookLoginEndsFailedAndClearsTheAvatar() throws Exception {
        GameState.initialize(activity.getApplicationContext(), null);
        // An installed app is signed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
        // Creates an empty avatar-image file, so its removal after the failed login can be
        // checked.
        activity.openFileOutput("avatar-image", 0).close();
        FacebookPhotoSource facebook = new FacebookPhotoSource(activity, listener);
        // The Facebook session here fails every login at once, so isLoggedIn is already false when
        // onLogin returns.
        facebook.onLogin(activity);
        assertFalse(facebook.isLoggedIn());
        assertFalse(activity.getFileStreamPath("avatar-image").exists());
    }

    @Test
    public void withoutTheWeiboAppTheLoginFallsBackToTheWebPageWhichEndsCancelled() {
        WeiboPhotoSource weibo = new WeiboPhotoSource(activity, listener);
        weibo.onLogin(activity);
        // With no Weibo app installed, the source starts the Authorize activity for a result
        // instead.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Authorize.class.getName(), page.getComponent().getClassName());
        // A cancelled result from the page leaves the avatar as it was, so cleared stays 0.
        weibo.onActivityResult(activity, 48372, Activity.RESULT_CANCELED, null);
        assertEquals(0, cleared);
    }

    @Test
    public void theTencentLoginOpensItsCheckFindsNobodySignedInAndTheWeChatEntryCloses() {
        TencentMSDKLogin login = Robolectric.buildActivity(TencentMSDKLogin.class).setup().get();
        // The launch intent reaches the SDK once: one login callback's toast and its check's.
        assertEquals(2, ShadowToast.shownToastCount());
        // When nobody is signed in, refreshUi ends in this error toast.
        login.refreshUi();
        assertEquals("letUserLogin error!!!", ShadowToast.getTextOfLatestToast());
        // The WeChat entry activity is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
