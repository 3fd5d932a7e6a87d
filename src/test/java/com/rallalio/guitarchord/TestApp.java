package com.rallalio.guitarchord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rallalio.guitarchord.ui.LoginActivity;
import com.rallalio.guitarchord.util.SpData;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** What the tests share: a fresh app state, the bridge, sign-in through the app's own screen. */
public class TestApp {

    /**
     * Statics outlive Robolectric's per-test app: SpData's preferences and EventBus's subscribers
     * are bound to the app that was made first, so each test binds them to its own.
     */
    public static void reset() {
        Context app = RuntimeEnvironment.getApplication();
        SpData.sp = app.getSharedPreferences("Data", Context.MODE_PRIVATE);
        SpData.editor = SpData.sp.edit();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The device's decoder: every asset plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    public static LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Packs the app for a channel, as the manifest's "channel" meta-data. */
    public static void setChannel(String name) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle channel = new Bundle();
        channel.putString("channel", name);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = channel;
    }

    /**
     * Calls a method of the object the page reaches as window.android, on a thread of its own as
     * the WebView does, then runs what it posted to the UI thread.
     */
    public static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                Throwable[] failed = new Throwable[1];
                Thread thread = new Thread(() -> {
                    try {
                        method.invoke(bridge, args);
                    } catch (Throwable e) {
                        failed[0] = e;
                    }
                });
                thread.start();
                thread.join();
                if (failed[0] != null) {
                    throw new AssertionError(failed[0]);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> text.equals(((TextView) view).getText().toString()))
                .findFirst().get().performClick();
    }
}
