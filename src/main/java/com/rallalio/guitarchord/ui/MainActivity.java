/*
 * Hosts a WebView that loads a bundled HTML page and gives it a JavaScript bridge for playing
 * short clips from a SoundPool, starting and stopping background music with a MediaPlayer, and
 * storing or reading strings in SharedPreferences. initView builds the page and toolbar buttons.
 * initData registers for events, builds the SoundPool and fills se_list on a background thread, so
 * a clip requested before its load call has run is skipped. Clip playback is gated: a logged-out
 * user hears nothing, and once a stored counter exceeds 2 a non-VIP user gets a VIP dialog
 * instead. Replies reach the page as javascript: URLs calling onNativeCallback with an escaped
 * uuid and value, loaded on the UI thread.
 */
package com.rallalio.guitarchord.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.dialog.LoginDialog;
import com.rallalio.guitarchord.dialog.TutorialsDialog;
import com.rallalio.guitarchord.util.SpData;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasisBaseActivity {

    public WebView web; // webviewコンポーネント
    /**
     * Maps a clip key such as "2-13" to the sample id SoundPool.load returned. It is concurrent
     * because the loader thread writes it while bridge calls read it.
     */
    public Map<String, Integer> se_list = new ConcurrentHashMap<>(); // sound pool id 群
    /**
     * Created in initData and released in onDestroy; at most 10 clips sound at once, and further
     * plays compete for those streams.
     */
    public SoundPool sound_pool; // sound pool
    /**
     * Created lazily on the first VIP prompt and reused afterwards, so it is only touched on the
     * UI thread.
     */
    private CommonDialog commonDialog;
    private TutorialsDialog tutorialsDialog;
    /**
     * Holds at most one track. playBGMDoIt and stopBGM release it and set it to null, and onResume
     * restarts it if present.
     */
    public MediaPlayer media_player; // media player (bgm)
    /**
     * Time in milliseconds of the last back press that did not exit; 0 means none yet.
     */
    long oldTime = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        //隐私协议
        if (!SPUtils.getPrivacy().equals("true")){
            new PrivacyDialog(MainActivity.this).myShow();
        }
        // Both callbacks are empty, so the result of this request is not used here.
        HttpCommon.getUserInfo(new BaseHttpListener() {

            @Override
            public void success(Object resultBean) {

            }

            @Override
            public void error(String message) {

            }
        });
        // Built once so every tap on the help icon shows the same dialog.
        tutorialsDialog = new TutorialsDialog(MainActivity.this);

        // webview用意 / webview準備
        web = findViewById(R.id.webView1);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge as window.android, for example android.playSE("2-13").
        web.addJavascriptInterface(new JsInterface(), "android");
        web.loadUrl("file:///android_asset/index.html");

        // サウンドの音量調整をSTREAM_MUSIC（オーディオ向け）に
        // BGM/SEのvolumeが変えれる様にする / bgm/se volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The activity is the listener for all three icons; baseClick tells them apart by view id.
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_vip).setOnClickListener(this);
        findViewById(R.id.iv_wh).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // activity.
        EventBus.getDefault().register(this);
        AudioAttributes.Builder attributes = new AudioAttributes.Builder();
        // Matches setVolumeControlStream in initView, so the hardware volume keys also change the
        // clip volume.
        attributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        // 音源プール準備 / SoundPool準備
        sound_pool = new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(attributes.build())
                .build();
        // リスト準備
        se_list.clear();

        // Opening and loading 90 asset files is kept off the main thread; playSE checks
        // containsKey, so keys not yet stored are ignored.
        new Thread() {
            @Override
            public void run() {
                loadSoundEffects();
            }
        }.start();
    }

    @Override
    public void onResume()  {
        super.onResume();
        // ミュージックプレイヤー起動
        if (media_player!=null) {
            // Resumes the existing track; nothing is created here if the page has not asked for
            // music.
            media_player.start();
        }
    }

    /**
     * Each key is the asset file name without ".wav", and the value is the sample id, loaded with
     * priority 1. One try covers every call, so an exception stops the remaining loads while the
     * entries already stored stay usable.
     */
    private void loadSoundEffects() {
        // リスト用意 / set me
        try {
            // There are 90 keys of the form first-second, first 1 to 6 and second 0 to 14. For
            // example "wav/2-13.wav" is stored under "2-13", the string playSE must receive.
            se_list.put("2-13", sound_pool.load(getAssets().openFd("wav/2-13.wav"), 1));
            se_list.put("2-12", sound_pool.load(getAssets().openFd("wav/2-12.wav"), 1));
            se_list.put("2-8", sound_pool.load(getAssets().openFd("wav/2-8.wav"), 1));
            se_list.put("2-10", sound_pool.load(getAssets().openFd("wav/2-10.wav"), 1));
            se_list.put("2-11", sound_pool.load(getAssets().openFd("wav/2-11.wav"), 1));
            se_list.put("2-9", sound_pool.load(getAssets().openFd("wav/2-9.wav"), 1));
            se_list.put("6-9", sound_pool.load(getAssets().openFd("wav/6-9.wav"), 1));
            se_list.put("6-8", sound_pool.load(getAssets().openFd("wav/6-8.wav"), 1));
            se_list.put("2-14", sound_pool.load(getAssets().openFd("wav/2-14.wav"), 1));
            se_list.put("4-8", sound_pool.load(getAssets().openFd("wav/4-8.wav"), 1));
            se_list.put("4-9", sound_pool.load(getAssets().openFd("wav/4-9.wav"), 1));
            se_list.put("4-11", sound_pool.load(getAssets().openFd("wav/4-11.wav"), 1));
            se_list.put("3-8", sound_pool.load(getAssets().openFd("wav/3-8.wav"), 1));
            se_list.put("6-14", sound_pool.load(getAssets().openFd("wav/6-14.wav"), 1));
            se_list.put("3-9", sound_pool.load(getAssets().openFd("wav/3-9.wav"), 1));
            se_list.put("4-10", sound_pool.load(getAssets().openFd("wav/4-10.wav"), 1));
            se_list.put("4-12", sound_pool.load(getAssets().openFd("wav/4-12.wav"), 1));
            se_list.put("1-9", sound_pool.load(getAssets().openFd("wav/1-9.wav"), 1));
            se_list.put("1-8", sound_pool.load(getAssets().openFd("wav/1-8.wav"), 1));
            se_list.put("4-13", sound_pool.load(getAssets().openFd("wav/4-13.wav"), 1));
            se_list.put("5-8", sound_pool.load(getAssets().openFd("wav/5-8.wav"), 1));
            se_list.put("6-12", sound_pool.load(getAssets().openFd("wav/6-12.wav"), 1));
            se_list.put("6-13", sound_pool.load(getAssets().openFd("wav/6-13.wav"), 1));
            se_list.put("5-9", sound_pool.load(getAssets().openFd("wav/5-9.wav"), 1));
            se_list.put("4-14", sound_pool.load(getAssets().openFd("wav/4-14.wav"), 1));
            se_list.put("6-11", sound_pool.load(getAssets().openFd("wav/6-11.wav"), 1));
            se_list.put("6-10", sound_pool.load(getAssets().openFd("wav/6-10.wav"), 1));
            se_list.put("3-11", sound_pool.load(getAssets().openFd("wav/3-11.wav"), 1));
            se_list.put("5-7", sound_pool.load(getAssets().openFd("wav/5-7.wav"), 1));
            se_list.put("1-14", sound_pool.load(getAssets().openFd("wav/1-14.wav"), 1));
            se_list.put("3-1", sound_pool.load(getAssets().openFd("wav/3-1.wav"), 1));
            se_list.put("1-3", sound_pool.load(getAssets().openFd("wav/1-3.wav"), 1));
            se_list.put("1-2", sound_pool.load(getAssets().openFd("wav/1-2.wav"), 1));
            se_list.put("3-0", sound_pool.load(getAssets().openFd("wav/3-0.wav"), 1));
            se_list.put("5-6", sound_pool.load(getAssets().openFd("wav/5-6.wav"), 1));
            se_list.put("3-10", sound_pool.load(getAssets().openFd("wav/3-10.wav"), 1));
            se_list.put("3-12", sound_pool.load(getAssets().openFd("wav/3-12.wav"), 1));
            se_list.put("5-4", sound_pool.load(getAssets().openFd("wav/5-4.wav"), 1));
            se_list.put("3-2", sound_pool.load(getAssets().openFd("wav/3-2.wav"), 1));
            se_list.put("1-0", sound_pool.load(getAssets().openFd("wav/1-0.wav"), 1));
            se_list.put("1-1", sound_pool.load(getAssets().openFd("wav/1-1.wav"), 1));
            se_list.put("3-3", sound_pool.load(getAssets().openFd("wav/3-3.wav"), 1));
            se_list.put("5-5", sound_pool.load(getAssets().openFd("wav/5-5.wav"), 1));
            se_list.put("3-13", sound_pool.load(getAssets().openFd("wav/3-13.wav"), 1));
            se_list.put("5-1", sound_pool.load(getAssets().openFd("wav/5-1.wav"), 1));
            se_list.put("3-7", sound_pool.load(getAssets().openFd("wav/3-7.wav"), 1));
            se_list.put("1-12", sound_pool.load(getAssets().openFd("wav/1-12.wav"), 1));
            se_list.put("1-5", sound_pool.load(getAssets().openFd("wav/1-5.wav"), 1));
            se_list.put("1-4", sound_pool.load(getAssets().openFd("wav/1-4.wav"), 1));
            se_list.put("1-13", sound_pool.load(getAssets().openFd("wav/1-13.wav"), 1));
            se_list.put("3-6", sound_pool.load(getAssets().openFd("wav/3-6.wav"), 1));
            se_list.put("5-0", sound_pool.load(getAssets().openFd("wav/5-0.wav"), 1));
            se_list.put("5-2", sound_pool.load(getAssets().openFd("wav/5-2.wav"), 1));
            se_list.put("3-14", sound_pool.load(getAssets().openFd("wav/3-14.wav"), 1));
            se_list.put("3-4", sound_pool.load(getAssets().openFd("wav/3-4.wav"), 1));
            se_list.put("1-11", sound_pool.load(getAssets().openFd("wav/1-11.wav"), 1));
            se_list.put("1-6", sound_pool.load(getAssets().openFd("wav/1-6.wav"), 1));
            se_list.put("1-7", sound_pool.load(getAssets().openFd("wav/1-7.wav"), 1));
            se_list.put("1-10", sound_pool.load(getAssets().openFd("wav/1-10.wav"), 1));
            se_list.put("3-5", sound_pool.load(getAssets().openFd("wav/3-5.wav"), 1));
            se_list.put("5-3", sound_pool.load(getAssets().openFd("wav/5-3.wav"), 1));
            se_list.put("2-2", sound_pool.load(getAssets().openFd("wav/2-2.wav"), 1));
            se_list.put("4-4", sound_pool.load(getAssets().openFd("wav/4-4.wav"), 1));
            se_list.put("5-13", sound_pool.load(getAssets().openFd("wav/5-13.wav"), 1));
            se_list.put("6-6", sound_pool.load(getAssets().openFd("wav/6-6.wav"), 1));
            se_list.put("6-7", sound_pool.load(getAssets().openFd("wav/6-7.wav"), 1));
            se_list.put("5-12", sound_pool.load(getAssets().openFd("wav/5-12.wav"), 1));
            se_list.put("4-5", sound_pool.load(getAssets().openFd("wav/4-5.wav"), 1));
            se_list.put("2-3", sound_pool.load(getAssets().openFd("wav/2-3.wav"), 1));
            se_list.put("2-1", sound_pool.load(getAssets().openFd("wav/2-1.wav"), 1));
            se_list.put("4-7", sound_pool.load(getAssets().openFd("wav/4-7.wav"), 1));
            se_list.put("5-10", sound_pool.load(getAssets().openFd("wav/5-10.wav"), 1));
            se_list.put("6-5", sound_pool.load(getAssets().openFd("wav/6-5.wav"), 1));
            se_list.put("6-4", sound_pool.load(getAssets().openFd("wav/6-4.wav"), 1));
            se_list.put("5-11", sound_pool.load(getAssets().openFd("wav/5-11.wav"), 1));
            se_list.put("4-6", sound_pool.load(getAssets().openFd("wav/4-6.wav"), 1));
            se_list.put("2-0", sound_pool.load(getAssets().openFd("wav/2-0.wav"), 1));
            se_list.put("2-4", sound_pool.load(getAssets().openFd("wav/2-4.wav"), 1));
            se_list.put("4-2", sound_pool.load(getAssets().openFd("wav/4-2.wav"), 1));
            se_list.put("6-0", sound_pool.load(getAssets().openFd("wav/6-0.wav"), 1));
            se_list.put("5-14", sound_pool.load(getAssets().openFd("wav/5-14.wav"), 1));
            se_list.put("6-1", sound_pool.load(getAssets().openFd("wav/6-1.wav"), 1));
            se_list.put("4-3", sound_pool.load(getAssets().openFd("wav/4-3.wav"), 1));
            se_list.put("2-5", sound_pool.load(getAssets().openFd("wav/2-5.wav"), 1));
            se_list.put("2-7", sound_pool.load(getAssets().openFd("wav/2-7.wav"), 1));
            se_list.put("4-1", sound_pool.load(getAssets().openFd("wav/4-1.wav"), 1));
            se_list.put("6-3", sound_pool.load(getAssets().openFd("wav/6-3.wav"), 1));
            se_list.put("6-2", sound_pool.load(getAssets().openFd("wav/6-2.wav"), 1));
            se_list.put("4-0", sound_pool.load(getAssets().openFd("wav/4-0.wav"), 1));
            se_list.put("2-6", sound_pool.load(getAssets().openFd("wav/2-6.wav"), 1));
        } catch (Exception e) { e.printStackTrace(); }
    }

    // 最後に成功されるメソッド / last method called
    @Override
    protected void onDestroy() {
        // Unregistered first so no event arrives on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // 音源解放 / release
        if (sound_pool != null) {
            // After release every sample id in se_list is invalid.
            sound_pool.release();
        }
        // ミュージック中止 / pause & release bgm
        if (media_player!=null) {
            // The field is nulled so later bridge calls and onResume see that no track exists.
            media_player.pause();
            media_player.release();
            media_player = null;
        }
    }

    @Override
    public void baseClick(View view) {
        // Each id opens its own screen or the help dialog; views with other ids do nothing.
        int id = view.getId();
        if (id == R.id.iv_setting) {
            startActivity(new Intent(getApplicationContext(),SettingActivity.class));
        } else if (id == R.id.iv_vip) {
            startActivity(new Intent(getApplicationContext(),VipActivity.class));
        } else if (id == R.id.iv_wh) {
            tutorialsDialog.myShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity){
        // Only flag "10" opens the login dialog; ThreadMode.MAIN delivers the event on the UI
        // thread, so the dialog can be built directly.
        if ("10".equals(entity.flag)){
            new LoginDialog(MainActivity.this).myShow();
        }
    }

    // JS の文字列リテラル用にエスケープ / escape for a single-quoted js string
    private static String escapeJs(String value) {
        // A null value becomes an empty string rather than the text "null" inside the quoted
        // literal.
        if (value == null) {
            return "";
        }
        // Backslashes are doubled first; done later, the backslashes added before quotes and
        // newlines would be doubled too. Example: it's becomes it\'s. U+2028 and U+2029 are
        // escaped because older JavaScript ends a string literal at them.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    // JavaScriptの処理受け取る用クラス / js class
    private class JsInterface implements MediaPlayer.OnCompletionListener {

        /**
         * 打分
         */
        @JavascriptInterface
        public void openReview(){
            // The market: scheme asks a store app for this package's page; with no app to handle
            // it, the ActivityNotFoundException is caught and nothing is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) { e.printStackTrace(); }
        }

        /**
         * Messages from the page are dropped.
         */
        @JavascriptInterface
        public void log(String message){

        }

        @JavascriptInterface
        public void playClick(){
            // Bridge methods run off the UI thread, so the dialog is built and shown on it.
            if (!SPUtils.isLogin()){
                MainActivity.this.runOnUiThread(()->new LoginDialog(MainActivity.this).myShow());
            }
            // The counter grows on every call, logged in or not, and playSE reads it to decide
            // when to show the VIP prompt.
            SpData.addNumber();
        }

        @JavascriptInterface
        public void playSE(String id) {
            // A logged-out user gets silence here; the login prompt is shown by playClick.
            if (!SPUtils.isLogin()){
                return;
            }
            // Once the stored counter passes 2 (the 3rd play onward) a non-VIP user gets the VIP
            // dialog instead of the sound, built and shown on the UI thread. The dialog is created
            // once and reused, and its listener is replaced on each call.
            if (SpData.getNumber()>2&&!SPUtils.isVip()){
                MainActivity.this.runOnUiThread(()->{
                    // The first call creates and shows the dialog before setting its text; later
                    // calls only show it again.
                    if (commonDialog==null){
                        commonDialog = new CommonDialog(MainActivity.this);
                        commonDialog.myShow();
                        commonDialog.setDesc(getString(R.string.vip_desc));
                    }else {
                        commonDialog.myShow();
                    }
                    // Pressing OK opens the VIP screen.
                    commonDialog.setBaseDialogListener(new BaseDialogListener() {
                        @Override
                        public void ok(Object data) {
                            startActivity(new Intent(getApplicationContext(),VipActivity.class));
                        }
                    });
                });
                return;
            }
            // Unknown or not yet loaded keys are ignored. Arguments: full left and right volume,
            // priority 0, loop 0 (play once), normal rate 1.0.
            if(se_list.containsKey(id)) {
                sound_pool.play(se_list.get(id), 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }

        /**
         * purchase, hideAd and shareTextImage have empty bodies, so these page calls have no
         * effect.
         */
        @JavascriptInterface
        public void purchase(String id) { }

        @JavascriptInterface
        public void hideAd() { }
        @JavascriptInterface
        public void shareTextImage(String msg) { }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Lets the page react when a non-looping track ends; web.loadUrl must run on the UI
            // thread.
            MainActivity.this.runOnUiThread(()->web.loadUrl("javascript:this.onBGMCompletion();"));
        }

        /**
         * Not annotated, so the page cannot call it directly; it is reached through playBGM,
         * playBGMCompletion and setSound. It takes an asset file name inside wav/, for example
         * "bgm_title.wav".
         */
        public void playBGMDoIt(String id, boolean loopFlag) {
            try {
                // プレイヤー停止 / stop player
                if (media_player != null) {
                    // The previous track is torn down first so two tracks never play together.
                    media_player.stop();
                    media_player.reset();
                    media_player.release();
                    media_player = null;
                }
                // メディアプレイヤー準備 / ready
                media_player = new MediaPlayer();
                // assets内にあるメディアを準備 / set source
                AssetFileDescriptor afd = getAssets().openFd("wav/" + id);
                // ミュージックをセット / set data source
                media_player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player has been given the descriptor's offset and length, so the asset
                // descriptor is closed here.
                afd.close();
                // 音源量調整 / volume setting
                setVolumeControlStream(AudioManager.STREAM_MUSIC);

                // 準備 / prepare & play
                media_player.prepare();

                // A looping track never completes, so only the one-shot path gets the completion
                // listener that calls back to the page.
                if (loopFlag) {
                    media_player.setLooping(true);
                } else {
                    media_player.setLooping(false);
                    media_player.setOnCompletionListener(this);
                }
                // prepare above is synchronous and runs on the calling bridge thread, so start
                // follows directly.
                media_player.start();
            } catch (IOException e) {
                // A missing or unreadable asset is only logged; the page is not told.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void playBGMCompletion(String id) {
            // Plays once and calls onBGMCompletion in the page at the end.
            playBGMDoIt(id, false);
        }

        @JavascriptInterface
        public void playBGM(String id) {
            // Loops until stopBGM, setSound with an off value, or another BGM request.
            playBGMDoIt(id, true);
        }

        @JavascriptInterface
        public void stopBGM() {
            // メディアプレイヤー停止 / player stop
            if (media_player != null) {
                // Same teardown as in playBGMDoIt; with no player this does nothing.
                media_player.stop();
                media_player.reset();
                media_player.release();
                media_player = null;
            }
        }

        /**
         * doVibrate, doVibrates and open have empty bodies, so these page calls have no effect.
         */
        @JavascriptInterface
        public void doVibrate(long msec) { }

        @JavascriptInterface
        public void doVibrates(long[] pattern) { }

        @JavascriptInterface
        public void open(String url) { }

        @JavascriptInterface
        public void setSound(String data) {
            // Any value containing "on" counts as on, for example "on" or "sound_on"; every other
            // value, including "off", switches sound off.
            if (data.indexOf("on") != -1) {
                saveData("sound", "on");
                // The choice is saved first, then the looping title track starts.
                playBGM("bgm_title.wav");
            } else {
                saveData("sound", "off");
                stopBGM();
            }
        }

        @JavascriptInterface
        public void saveData(String key, String data) {
            // "DataSave" is the same preferences file loadData reads, so keys are shared between
            // them.
            SharedPreferences sharedPreference = getSharedPreferences("DataSave", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putString(key, data);
            // apply writes to disk in the background, but the new value is visible to a following
            // loadData at once.
            editor.apply();
        }

        @JavascriptInterface
        public void loadData(String key, String uuid) {
            // 共有データロード / return data to js
            SharedPreferences s_data = getSharedPreferences("DataSave", Context.MODE_PRIVATE);
            // A key that was never saved comes back as an empty string.
            String keyData = s_data.getString(key, "");
            // The uuid is echoed so the page can match this reply to its request.
            MainActivity.this.runOnUiThread(()->web.loadUrl("javascript:this.onNativeCallback('" + escapeJs(uuid) + "','" + escapeJs(keyData) + "');"));
        }

        @JavascriptInterface
        public void getLanguage(String uuid){
            // Read from resources, so the value follows whichever localized resources Android
            // selected.
            String language = getString(R.string.lang);
            MainActivity.this.runOnUiThread(()->web.loadUrl("javascript:this.onNativeCallback('" + escapeJs(uuid) + "','" + escapeJs(language) + "');"));
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 1000 ms exits. Example: a press at 5000 sets oldTime; a press at
        // 5600 gives 5000 > 4600, so it exits; a press at 6200 gives 5000 > 5200 false, so the
        // time resets and the toast shows again.
        if (oldTime> System.currentTimeMillis()-1000){
            super.onBackPressed();
        }else {
            oldTime = System.currentTimeMillis();
            // The toast is a fixed prefix followed by the app name.
            Toaster.toast("在按一次退出"+getString(R.string.app_name));
        }
    }
}
