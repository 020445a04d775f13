/*
 * Plays the web page against CustomWebviewActivity by calling its WebChromeClient directly. open
 * builds the activity with url and title extras before each test. The chooser test answers three
 * uploads in turn: a multiple pick, a single pick and a cancel. It then checks the value each
 * callback got. The permission test answers the runtime dialogs and checks what each page request
 * was told.
 */
package com.allerio.guahao.beijingguanganmen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the page in CustomWebviewActivity asks of the app: an upload, and the camera and microphone. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebviewActivityTest {
    private CustomWebviewActivity web;
    private WebView view;
    private WebChromeClient chrome;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("url", "https://h.example/").putExtra("title", "T");
        web = Robolectric.buildActivity(CustomWebviewActivity.class, intent).setup().get();
        view = web.findViewById(R.id.webview);
        // This is the client the activity installed on its WebView, taken from the shadow.
        chrome = shadowOf(view).getWebChromeClient();
    }

    @Test
    public void uploadOffersAlbumAndCameraAndHandsBackThePicks() {
        List<Uri[]> picks = new ArrayList<>();
        // picks::add serves as the ValueCallback, and each round adds one entry. That is why
        // picks.get(0..2) match the three rounds in order. The chooser parameters are null.
        chrome.onShowFileChooser(view, picks::add, null);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The chooser wraps a PICK intent, and its first initial intent is a camera capture, so
        // both album and camera are offered.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) initial[0]).getAction());

        Uri one = Uri.parse("content://media/external/images/media/1");
        Uri two = Uri.parse("content://media/external/images/media/2");
        // Two URIs in ClipData stand for a multiple selection and must come back as {one, two} in
        // that order.
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult delivers through the activity's onActivityResult with the chooser's own
        // request code.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, picked);
        chrome.onShowFileChooser(view, picks::add, null);
        // A result with only setData and no ClipData is expected as a one-element array.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(one));
        chrome.onShowFileChooser(view, picks::add, null);
        // A cancel with null data must still reach the callback, as null.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{one, two}, picks.get(0));
        assertArrayEquals(new Uri[]{one}, picks.get(1));
        assertNull(picks.get(2));
    }

    /**
     * Builds a request for the given origin and resources. It logs grant as "grant " plus the
     * granted names joined by commas, and logs deny as "deny".
     */
    private static PermissionRequest ask(String origin, List<String> answers, String... resources) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return resources;
            }

            @Override
            public void grant(String[] granted) {
                answers.add("grant " + String.join(",", granted));
            }

            @Override
            public void deny() {
                answers.add("deny");
            }
        };
    }

    /**
     * Plays the user on the last system dialog. Only a grant is also recorded in the shadow
     * application, so later permission checks see it. The same answer goes to every requested
     * permission. The first permission name is returned so the test can tell which dialog was
     * shown.
     */
    private String userAnswers(int answer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(web.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        return asked.requestedPermissions[0];
    }

    @Test
    public void cameraAndMicrophoneAreGrantedToThePageOnlyWhenTheUserAllowsBoth() {
        String audio = PermissionRequest.RESOURCE_AUDIO_CAPTURE;
        String video = PermissionRequest.RESOURCE_VIDEO_CAPTURE;
        List<String> answers = new ArrayList<>();
        // Trace: audio alone asks for RECORD_AUDIO; the user denies, and the page gets "deny".
        chrome.onPermissionRequest(ask("https://h.example/", answers, audio));
        assertEquals(Manifest.permission.RECORD_AUDIO, userAnswers(PackageManager.PERMISSION_DENIED));
        // With audio and video, RECORD_AUDIO is asked first and granted, and no answer reaches the
        // page yet.
        chrome.onPermissionRequest(ask("https://h.example/", answers, audio, video));
        assertEquals(Manifest.permission.RECORD_AUDIO, userAnswers(PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("deny"), answers);
        // CAMERA is asked next. Once it is granted, the page gets both resources in one grant.
        assertEquals(Manifest.permission.CAMERA, userAnswers(PackageManager.PERMISSION_GRANTED));
        // A request from another origin gets "deny" with no userAnswers step in between.
        chrome.onPermissionRequest(ask("https://elsewhere.example/", answers, audio, video));
        assertEquals(List.of("deny", "grant " + audio + "," + video, "deny"), answers);
    }
}
