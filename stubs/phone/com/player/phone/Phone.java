// Stand-in for the parts of a phone that Robolectric lacks: mounted storage with music on it, the
// media scanner (MediaProvider), a user who taps Allow, and a system that runs the services and
// activities the app starts (Robolectric only records them).
package com.player.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone a test runs the app on. Call install first in each test, before the app's classes
 * load (FrmFolder.PATHEX keeps the first external storage directory it reads).
 */
public class Phone {
    /** The external storage, one folder for the whole run. */
    public static final File STORAGE = new File("target/phone/sdcard").getAbsoluteFile();
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static int startId;

    /**
     * Mounts an emptied STORAGE as the external storage, copies the files of musicFolder (and of
     * its folders) into STORAGE/Music keeping their modification times (a song's date_added),
     * scans them into a new MediaProvider for the "media" authority, and forgets the effects and
     * services of an earlier test. Returns the copied files, in name order.
     */
    public static List<File> install(File musicFolder) throws Exception {
        delete(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<File> copied = new ArrayList<>();
        copy(musicFolder, new File(STORAGE, "Music"), copied);
        PhoneRetriever.reset();
        PhoneEqualizer.last = null;
        PhoneBassBoost.last = null;
        PhoneVirtualizer.last = null;
        PhoneReverb.last = null;
        running.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media").scan(copied);
        return copied;
    }

    private static void copy(File from, File to, List<File> copied) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                copy(file, target, copied);
            } else {
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
                copied.add(target);
            }
        }
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The app's process ends: the services still running are destroyed. */
    public static void shutDown() {
        for (ServiceController<? extends Service> service : running.values()) {
            service.destroy();
        }
        running.clear();
    }

    /** The user has allowed storage (and wake lock) before the app asks. */
    public static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK);
    }

    /**
     * The user taps Allow on the activity's last permission request: grants what it asked and
     * delivers onRequestPermissionsResult. Without a request, the same as allow().
     */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            allow();
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Lets ms of phone time pass, 100 ms at a time on the main looper, with a moment of real time
     * in each step for background threads.
     */
    public static void idle(long ms) throws InterruptedException {
        for (long time = 0; time < ms; time += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - time)));
            Thread.sleep(10);
        }
    }

    /**
     * Runs what the app has asked the system for since the last call: recorded service stops and
     * services that stopped themselves (destroying the running service), then service starts
     * (creating the service the first time, then onStartCommand with the intent), then the app's
     * activity starts (created, started and resumed; a system screen, with no component, is
     * skipped). Returns the services and activities it ran, in that order.
     */
    public static List<Object> runStarted() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Object> started = new ArrayList<>();
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Iterator<ServiceController<? extends Service>> it = running.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            started.add(service.get());
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            started.add(Robolectric.buildActivity(activity, intent).setup().get());
        }
        return started;
    }
}
