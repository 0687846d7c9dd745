/*
 * Drives the app interactively under Robolectric as one JUnit test that main runs. The run method
 * links the data directory and starts the local web service stub. It executes "launch" as its
 * first command, then reads one command per line from standard input. After each command, settle
 * gives the main looper time, launches the activities the app started and drops those that are
 * finishing, then print writes out the top screen. Views are found by resource name among those
 * actually on screen, inside the open dialog when one is showing.
 */
package tordania.eununca.br;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import tordania.eununca.br.services.serviceFCM;
import webservice.WebServiceStub;

/**
 * The start: the app as a user meets it, under Robolectric, with the web service stand-in on this
 * machine. Each started activity is launched in turn; after every command the visible texts of the
 * top screen, its open dialog, new toasts and notifications are printed. Commands come one a line
 * on standard input (see HELP).
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
    private static final String HELP = "commands: click <id> | type <id> <text> | select <id> <n> | tab <n> | menu <id>"
            + " | back | launch | push <tela> <title> / <body> | open | quit";

    /**
     * Controllers in launch order; the last one is the top screen that commands act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    /**
     * How many toasts have been printed so far, so each toast is printed once.
     */
    private int toasts;

    public static void main(String[] args) {
        // Failures print their traces, and the exit code is 1 when the run test failed.
        org.junit.runner.Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = AppHost.linkDataDir();
        Path outbox = Paths.get("target", "webservice-outbox.txt").toAbsolutePath();
        WebServiceStub stub = new WebServiceStub(Paths.get("stubs", "webservice", "versao.properties"), outbox);
        System.setProperty("eununca.baseUrl", stub.baseUrl());
        System.out.println("web service stand-in at " + stub.baseUrl() + ", outbox " + outbox);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The first pass runs "launch" without reading input, so the app starts before the first
        // prompt.
        String line = "launch";
        do {
            try {
                // A failing command, such as an unknown id, is printed and the session goes on.
                command(line.trim());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print();
            System.out.print("> ");
            System.out.flush();
        } while ((line = in.readLine()) != null && !line.trim().equals("quit"));
        stub.stop();
    }

    private void command(String line) throws Exception {
        // The limit of 3 keeps everything after the id as one word, so "type edt_frase a b" types
        // "a b".
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            // An empty line only settles and prints again.
            case "":
                break;
            case "click":
                find(words[1]).performClick();
                break;
            // With no text given, the field is cleared.
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "select":
                ((Spinner) find(words[1])).setSelection(Integer.parseInt(words[2]));
                break;
            case "tab":
                ((TabLayout) find("tabs")).getTabAt(Integer.parseInt(words[1])).select();
                // Drawing frames would move the pager's smooth scroll on; here it ends at once.
                AppHost.runUntil(() -> false, 500);
                find("viewpager").computeScroll();
                break;
            case "menu":
                Activity top = top();
                // "home" maps to the up button's android.R.id.home; other names are looked up
                // among the app's ids.
                int id = words[1].equals("home") ? android.R.id.home : top.getResources().getIdentifier(words[1], "id", top.getPackageName());
                shadowOf(top).clickMenuItem(id);
                break;
            case "launch":
                // Going through startActivity lets settle pick the intent up like any other start;
                // FLAG_ACTIVITY_NEW_TASK is required when starting from an application context.
                app.startActivity(new Intent(app, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "back":
                top().onBackPressed();
                break;
            case "push":
                // The third word is split at its first slash, so "push 2 Hi / more" gives the
                // title "Hi" and the body "more"; with no slash, the body is empty.
                String[] text = words[2].split("/", 2);
                Bundle bundle = new Bundle();
                // Same keys as PushTest's notification message, so the service posts a
                // notification.
                bundle.putString("gcm.n.e", "1");
                bundle.putString("gcm.n.title", text[0].trim());
                bundle.putString("gcm.n.body", text.length > 1 ? text[1].trim() : "");
                bundle.putString("tela", words[1]);
                bundle.putString("site", app.getString(R.string.riccihttp));
                Robolectric.buildService(serviceFCM.class).create().get().onMessageReceived(new RemoteMessage(bundle));
                break;
            case "open":
                List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                // Fires the content intent of the most recently posted notification; with none
                // posted, the get fails and the error is printed.
                posted.get(posted.size() - 1).contentIntent.send();
                break;
            default:
                System.out.println("? " + line + "\n" + HELP);
        }
    }

    /**
     * Gives the app time; launches, and shows, what it starts, and drops what it finishes.
     */
    private void settle() throws Exception {
        // Each pass waits up to 1.5 s for a pending start or a finishing screen, and settling ends
        // after a pass in which neither appears.
        while (AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                || stack.stream().anyMatch(controller -> controller.get().isFinishing()), 1500)) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Printing right after each launch shows screens, such as the splash, that forward
                // to another at once.
                stack.add(AppHost.launch(next));
                print();
            }
            // The teardown chain always returns a controller, so the && only runs teardown on
            // screens that are finishing and then removes them.
            stack.removeIf(controller -> controller.get().isFinishing() && controller.pause().stop().destroy() != null);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An open dialog takes precedence, so commands reach the dialog's views and not the screen
        // behind it.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String name) {
        // Names the app does not define fail here with "no view".
        View view = find(root(), app.getResources().getIdentifier(name, "id", app.getPackageName()));
        if (view == null) throw new IllegalArgumentException("no view " + name);
        return view;
    }

    /**
     * The shown view with that id: of the pager's pages, only the one on screen counts.
     */
    private static View find(View view, int id) {
        // Hidden subtrees are pruned, and the pager's off-screen pages have no visible rectangle,
        // so only the page on screen is searched.
        if (!shown(view)) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shown(View view) {
        // isShown needs the view and all its ancestors visible and attached; getGlobalVisibleRect
        // is false when the view is clipped entirely off screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private void print() {
        // Empty before the first launch completes or after every screen has finished.
        if (stack.isEmpty()) {
            System.out.println("(no screen)");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        printTexts(top().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        // Prints one line for each toast shown since the last print.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Every notification still posted is printed each time, not only the new ones.
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("  notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    private void printTexts(View view, String indent) {
        if (!shown(view)) return;
        // Only ids with the top byte 0x7f, the app's own resources, get a "#name" prefix;
        // framework ids stay unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "#" + app.getResources().getResourceEntryName(view.getId()) + " " : "";
        // EditText and CompoundButton are tested before TextView because both are TextViews and
        // would otherwise print as plain text.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + id + "[" + edit.getText() + "] " + (edit.getHint() != null ? edit.getHint() : "")
                    + (edit.getError() != null ? " !" + edit.getError() : ""));
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + id + (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = (view.isSelected() ? "*" : "") + ((TextView) view).getText();
            // Parentheses mark clickable texts, and a leading "*" marks selected ones.
            System.out.println(indent + id + (view.isClickable() ? "(" + text + ")" : text));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + id + "[image]");
        } else if (view instanceof Spinner) {
            System.out.println(indent + id + "<" + ((Spinner) view).getSelectedItem() + "> of " + ((Spinner) view).getCount());
        } else if (!id.isEmpty() && view.isClickable()) {
            System.out.println(indent + id + "(clickable)");
        }
        // A Spinner's children are not walked, because its selection was already printed.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
