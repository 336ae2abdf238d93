package com.lanvonex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.lanvonex.core.component.channel.ChannelsUpdateWorker;
import com.lanvonex.core.component.channel.FavoritesUpdateWorker;
import com.lanvonex.core.epg.EpgUpdateWorker;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.material.navigation.NavigationView;
import com.lanvonex.core.ViewIds;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import com.lanvonex.stub.backend.ZapiStandIn;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the app under Robolectric outside the test suite (surefire skips the name): the application of the
 * manifest, then its launcher activity (and the activity that it starts on top, the login gate); prints the visible view tree and, where Robolectric's native runtime
 * exists (linux x86_64), writes a PNG of the window.
 * Run: mvn -B test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static boolean nativeGraphicsAvailable() {
        String arch = System.getProperty("os.arch");
        return System.getProperty("os.name").toLowerCase().contains("linux")
                && ("amd64".equals(arch) || "x86_64".equals(arch));
    }

    public static void main(String[] args) {
        String method = nativeGraphicsAvailable() ? "screenshot" : "viewTree";
        Result r = new JUnitCore().run(Request.method(AppStart.class, method));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "start: OK" : "start: FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The backend stand-in, started before the application so that the app's base URL points at it. */
    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    /** The activity that the manifest declares for MAIN/LAUNCHER. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        java.util.List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest declares no launcher activity");
        return (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static View startApp() throws ClassNotFoundException, InterruptedException {
        System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getName() + " ==");
        Activity launcher = Robolectric.buildActivity(launcherActivity()).setup().get();
        Activity activity = launcher;
        ShadowLooper.idleMainLooper();
        // The launcher starts the login gate on top of itself while no account is logged in: show that screen.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("== " + activity.getClass().getName() + " started " + next.getComponent().getClassName() + " ==");
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
        }
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty() && next != null) {
            activity = logIn(launcher, activity, login);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== view tree of " + activity.getClass().getName() + " ==");
        dump(root, 0);
        return root;
    }

    /**
     * -Dstart.login=user:password: types them into the gate's form and submits. A refused login leaves the gate
     * (its tree and the app's error are printed); a good one closes it, and the launcher's drawer then opens the
     * channels item, whose screen is returned.
     */
    public static Activity logIn(Activity launcher, Activity gate, String login) throws InterruptedException {
        int colon = login.indexOf(':');
        // Robolectric's network has no internet capability by default: the device is online here.
        ConnectivityManager connectivity = gate.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        await(() -> gate.findViewById(ViewIds.emailInput) != null);
        ((EditText) gate.findViewById(ViewIds.emailInput)).setText(login.substring(0, colon));
        ((EditText) gate.findViewById(ViewIds.passwordInput)).setText(login.substring(colon + 1));
        System.out.println("== login as " + login.substring(0, colon) + " ==");
        gate.findViewById(ViewIds.submitButton).performClick();
        await(() -> gate.isFinishing() || ShadowDialog.getLatestDialog() != null
                || ((EditText) gate.findViewById(ViewIds.emailInput)).getError() != null);
        if (!gate.isFinishing()) {
            CharSequence fieldError = ((EditText) gate.findViewById(ViewIds.emailInput)).getError();
            System.out.println("== login refused: " + (fieldError != null ? fieldError : "") + " ==");
            if (ShadowDialog.getLatestDialog() != null) {
                dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
            }
            return gate;
        }
        System.out.println("== logged in, the gate closed; drawer: channels ==");
        ShadowLooper.idleMainLooper();
        ((NavigationView) launcher.findViewById(ViewIds.navigation_view)).getMenu().performIdentifierAction(ViewIds.menu_tv, 0);
        runChannelsUpdate();
        await(() -> launcher.findViewById(ViewIds.channelList) != null
                && ((ViewGroup) launcher.findViewById(ViewIds.channelList)).getChildCount() > 0);
        return launcher;
    }

    /** WorkManager runs no job under Robolectric: the channels update that the empty list schedules runs here, as WorkManager would. */
    private static void runChannelsUpdate() throws InterruptedException {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> { try { return !work.getWorkInfosByTag("channels").get().isEmpty(); } catch (Exception e) { return false; } });
        try {
            System.out.println("== channels update: " + runChannelsWorker() + " ==");
            System.out.println("== guide update: " + runGuideWorker() + " ==");
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs FavoritesUpdateWorker once, as WorkManager would; returns its result. */
    public static ListenableWorker.Result runFavoritesWorker() throws InterruptedException, java.util.concurrent.ExecutionException {
        return new FavoritesUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(Data.EMPTY)).startWork().get();
    }

    /** Runs EpgUpdateWorker once as the login schedules it (this hour to a day later, as EpgUpdateScheduler asks); returns its result. */
    public static ListenableWorker.Result runGuideWorker() throws InterruptedException, java.util.concurrent.ExecutionException {
        long start = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) / 3600 * 3600;
        Data window = new Data.Builder().putLong("start", start).putLong("end", start + 86400)
                .putBoolean("send_broadcast", true).putBoolean("reset_json", true).build();
        return new EpgUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(window)).startWork().get();
    }

    /** Runs ChannelsUpdateWorker once, with the parameters WorkManager would give it; returns its result. */
    public static ListenableWorker.Result runChannelsWorker() throws InterruptedException, java.util.concurrent.ExecutionException {
        return new ChannelsUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(Data.EMPTY)).startWork().get();
    }

    public static WorkerParameters workerParameters(Data input) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, executor, new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                (context, id, data) -> SettableFuture.create(), (context, id, info) -> SettableFuture.create());
    }

    /** Runs the main looper until [done] holds (requests run on io threads), at most ten seconds. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Default (LEGACY) graphics: works on every architecture. */
    @Test
    public void viewTree() throws Exception {
        startApp();
    }

    /** Real rendering (Skia via Robolectric's native runtime). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshot() throws Exception {
        Assume.assumeTrue("no Robolectric native runtime for this platform", nativeGraphicsAvailable());
        View root = startApp();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) sb.append(" #").append(idName(v));
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceName(v.getId()) + String.format(" (0x%08x)", v.getId());
        } catch (Resources.NotFoundException e) {
            return String.format("0x%08x", v.getId());
        }
    }
}
