/*
 * Shows the invite dialog, where a member chooses to invite a child or a parent, stores a
 * six-character code in Firestore and lets the user share it. onViewCreated looks up the views,
 * hides the code area and wires ChildInviteClickListener and ParentInviteClickListener. Both
 * listeners call the static createInviteCode, and its success callback writes the code into
 * inviteCode and reveals the code views. The share button becomes visible only after that. It
 * builds a plain-text message with a store link, the localized label and inviteCode, strips a
 * common indent and a blank first or last line, and opens a chooser.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.family.store.AppContext;
import app.family.store.CallbackInvoker;
import app.family.store.DocumentStore;
import app.family.store.FamilySync;
import app.family.store.FirestoreAccess;
import app.family.store.InvitesStore;
import app.family.store.InvokeListener;
import app.family.store.UserStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.SetOptions;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import studio.daldefen.familyawards.R;

public final class InviteFragment extends DialogFragment {
    /**
     * Set in onViewCreated and read by both click listeners and by the share handler, which all
     * skip logging while it is null.
     */
    public FirebaseAnalytics analytics;
    /**
     * Written by the click listeners' callbacks once a code is stored and appended to the share
     * text. The share button stays hidden until then, so the share handler reads it only after it
     * is set.
     */
    public String inviteCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(requireContext());

        View childButtonView = view.findViewById(R.id.btn_invite_child);
        Intrinsics.checkExpressionValueIsNotNull(childButtonView, "view.findViewById(R.id.btn_invite_child)");
        final Button childButton = (Button) childButtonView;

        View childDescView = view.findViewById(R.id.desc_invite_child);
        Intrinsics.checkExpressionValueIsNotNull(childDescView, "view.findViewById(R.id.desc_invite_child)");
        final View childDesc = childDescView;

        View parentButtonView = view.findViewById(R.id.btn_invite_parent);
        Intrinsics.checkExpressionValueIsNotNull(parentButtonView, "view.findViewById(R.id.btn_invite_parent)");
        final Button parentButton = (Button) parentButtonView;

        View parentDescView = view.findViewById(R.id.desc_invite_parent);
        Intrinsics.checkExpressionValueIsNotNull(parentDescView, "view.findViewById(R.id.desc_invite_parent)");
        final View parentDesc = parentDescView;

        View titleView = view.findViewById(R.id.title_invite_code);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.findViewById(R.id.title_invite_code)");
        final View title = titleView;

        View inviteCodeView = view.findViewById(R.id.invite_code);
        Intrinsics.checkExpressionValueIsNotNull(inviteCodeView, "view.findViewById(R.id.invite_code)");
        final TextView codeView = (TextView) inviteCodeView;

        View shareView = view.findViewById(R.id.btn_share_invite);
        Intrinsics.checkExpressionValueIsNotNull(shareView, "view.findViewById(R.id.btn_share_invite)");
        final View shareButton = shareView;

        // The code title, the code text and the share button start GONE, so nothing can be shared
        // before a code exists.
        title.setVisibility(View.GONE);
        codeView.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        // Each listener gets the other option's description view to hide: the child listener
        // receives parentDesc and the parent listener receives childDesc. After a choice, only the
        // chosen button remains, and it is disabled.
        childButton.setOnClickListener(new ChildInviteClickListener(
            this, childButton, parentButton, parentDesc, title, codeView, shareButton
        ));
        parentButton.setOnClickListener(new ParentInviteClickListener(
            this, childButton, childDesc, parentButton, title, codeView, shareButton
        ));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                // Runs only after a code callback has made this button visible, so inviteCode is
                // already set.
                FirebaseAnalytics firebaseAnalytics = analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("invite_share", null);
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The message opens with a line break, so its first split line is empty, and the
                // trimming below drops it.
                String base = "\nhttp://play.google.com/store/apps/details?id=";
                StringBuilder builder = new StringBuilder(base);
                Activity activity = requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(appContext, "requireActivity().applicationContext");
                String packageName = appContext.getPackageName();
                builder = builder.append(packageName).append("\n\n");
                // AppContext.context must be initialized before sharing; otherwise the
                // uninitialized-property exception is thrown.
                Context appCtx = AppContext.context;
                if (appCtx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appCtx");
                    throw null;
                }
                String inviteCodeLabel = appCtx.getString(R.string.invite_code);
                Intrinsics.checkExpressionValueIsNotNull(inviteCodeLabel, "Env.appCtx.getString(this)");
                // The raw text is an empty line, the link line ending in the package name, an
                // empty line, the label followed by a colon, and the code, for example Ab3xY9.
                String rawShareText = builder.append(inviteCodeLabel).append(":\n").append(inviteCode).toString();

                // Remove the common leading indent of the non-blank lines and drop blank first/last lines.
                Sequence splitStrings = i.r.e_2.a(
                    rawShareText,
                    new String[]{"\r\n", "\n", "\r"},
                    0,
                    false,
                    0,
                    2
                );
                i.r.g_2 lineMapper = new i.r.g_2(rawShareText);
                Sequence lineSequence = new TransformingSequence<>(splitStrings, lineMapper);
                ArrayList destination = new ArrayList<>();
                List lines = destination;
                for (Iterator iterator = lineSequence.iterator(); iterator.hasNext();) {
                    Object item = iterator.next();
                    destination.add(item);
                }
                // The collected lines are normalised by count: zero lines become an empty list,
                // one becomes a single-element list, and more are used as the ArrayList itself.
                int listSize = destination.size();
                if (listSize != 0) {
                    if (listSize == 1) {
                        lines = CollectionsKt.listOf(destination.get(0));
                    }
                } else {
                    lines = CollectionsKt.emptyList();
                }

                // Only non-blank lines take part in finding the common indent, because an empty
                // line would give an indent of 0.
                ArrayList nonBlankLines = new ArrayList<>();
                Iterator filterIterator = lines.iterator();
                while (filterIterator.hasNext()) {
                    Object element = filterIterator.next();
                    if (!StringsKt.isBlank((String) element)) {
                        nonBlankLines.add(element);
                    }
                }

                // The indent of a line is the index of its first non-whitespace character; for
                // example, three spaces followed by x gives 3. A line without one would get its
                // full length, but blank lines were already filtered out. The list is pre-sized to
                // the number of non-blank lines.
                ArrayList lineIndents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
                for (String nonBlankLine : (ArrayList<String>) nonBlankLines) {
                    int indent = -1;
                    int length = nonBlankLine.length();
                    for (int charIndex = 0; charIndex < length; charIndex++) {
                        char character = nonBlankLine.charAt(charIndex);
                        if (!CharsKt.isWhitespace(character)) {
                            indent = charIndex;
                            break;
                        }
                    }
                    if (indent == -1) {
                        indent = nonBlankLine.length();
                    }
                    lineIndents.add(Integer.valueOf(indent));
                }

                // Takes the smallest indent by compareTo. With no non-blank lines there is no
                // element, so minimum stays null.
                Iterator minIterator = lineIndents.iterator();
                Comparable minimum;
                if (!minIterator.hasNext()) {
                    minimum = null;
                } else {
                    minimum = (Comparable) minIterator.next();
                    while (minIterator.hasNext()) {
                        Comparable element = (Comparable) minIterator.next();
                        int comparison = minimum.compareTo(element);
                        if (comparison > 0) {
                            minimum = element;
                        }
                    }
                }
                Integer minValue = (Integer) minimum;
                int minIndent;
                // With no non-blank lines there is nothing to strip, so the indent falls back to
                // 0. For the share text it is 0 unless the label starts with whitespace.
                if (minValue != null) {
                    minIndent = minValue;
                } else {
                    minIndent = 0;
                }

                int charCount = rawShareText.length();
                int prefixLength = 0;
                // This is only a capacity hint. With a prefix length of 0 it equals the original length,
                // and the result is never longer than that.
                int capacity = lines.size() * prefixLength + charCount;
                // The prefix is empty, so the first branch of the choice below is taken.
                String prefix = "";
                Function1 indentFunction = prefix.length() == 0 ?
                    i.r.c_2.d :
                    new i.r.d_2(prefix);

                int lastIndex = lines.size() - 1;
                ArrayList indentedLines = new ArrayList<>();
                Iterator indentedIterator = lines.iterator();
                int lineNumber = 0;
                while (indentedIterator.hasNext()) {
                    Object rawLine = indentedIterator.next();
                    int nextLineNumber = lineNumber + 1;
                    // lineNumber is an int counter. If it wraps past Integer.MAX_VALUE it turns
                    // negative, and the loop throws instead of numbering lines wrongly.
                    if (lineNumber < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    String line = (String) rawLine;
                    // A line is dropped only when it is the first or the last line and is blank.
                    // For the share text, index 0 is empty and goes, while index 2 is empty but in
                    // the middle and stays. The result is the link, a blank line, the label and
                    // the code.
                    if (lineNumber != 0 && lineNumber != lastIndex || !StringsKt.isBlank(line)) {
                        if (minIndent < 0) {
                            String message = "Requested character count " + minIndent + " is less than zero.";
                            throw new IllegalArgumentException(message.toString());
                        }
                        // dropCount is the smaller of minIndent and the line length. A middle line
                        // shorter than the common indent therefore becomes empty instead of
                        // failing substring; for example, minIndent 2 and an empty line give
                        // substring(0).
                        int dropCount = line.length();
                        if (minIndent <= dropCount) {
                            dropCount = minIndent;
                        }
                        String unindented = line.substring(dropCount);
                        Intrinsics.checkExpressionValueIsNotNull(unindented, "(this as java.lang.String).substring(startIndex)");
                        String indented = (String) indentFunction.invoke(unindented);
                        // If indentFunction returns null, line keeps its original text, indent
                        // included, rather than the substring.
                        if (indented != null) {
                            line = indented;
                        }
                    } else {
                        line = null;
                    }
                    if (line != null) {
                        indentedLines.add(line);
                    }
                    lineNumber = nextLineNumber;
                }
                // The capacity is only a starting size for the builder.
                StringBuilder joined = new StringBuilder(capacity);
                // Joins the lines with a line break and no prefix or postfix. The limit is -1, so
                // every kept line appears and the truncation marker is not added.
                CollectionsKt.joinTo(indentedLines, joined, "\n", "", "", -1, "...", null);
                String shareText = joined.toString();
                Intrinsics.checkExpressionValueIsNotNull(shareText, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");

                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.setType("text/plain");
                Intent chooser = Intent.createChooser(intent, null);
                Fragment fragment = InviteFragment.this;
                // The chooser is started through the fragment's host with request code -1. If the
                // fragment is detached when the tap arrives, it throws IllegalStateException
                // instead.
                FragmentHostCallback host = fragment.mHost;
                if (host == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                host.onStartActivityFromFragment(fragment, chooser, -1, null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a random code, writes an invite document keyed by that code and reports the code
     * through callback once the write succeeds. Only a success listener is attached here. type is
     * stored as the type field, and the two listeners pass "child" or "parent".
     */
    public static final void createInviteCode(InviteFragment owner, String type, final Function1 callback) {
        InvitesStore store = InvitesStore.INSTANCE;
        Function1 onCreated = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String createdCode) {
                callback.invoke(createdCode);
                return Unit.INSTANCE;
            }
        };
        // Six random characters form the invite code, which is also the document id.
        StringBuilder builder = new StringBuilder();
        // Each of the six characters is drawn by SecureRandom from the 62 letters and digits,
        // which gives 62^6 = 56,800,235,584 possible codes.
        SecureRandom random = new SecureRandom();
        while (builder.length() < 6) {
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                    .charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length())));
        }
        String code = builder.toString();
        Intrinsics.checkExpressionValueIsNotNull(code, "sb.toString()");
        // The document has four fields. stamp is the current epoch milliseconds as a string,
        // creator and family are read from the static user and family stores, and type is the
        // argument.
        DocumentStore.CollectionType collection = InvitesStore.collection;
        Pair[] pairs = new Pair[4];
        String stamp = String.valueOf(System.currentTimeMillis());
        pairs[0] = new Pair<>("stamp", stamp);
        UserStore userStore = UserStore.INSTANCE;
        String userId = UserStore.userId;
        pairs[1] = new Pair<>("creator", userId);
        FamilySync familySync = FamilySync.INSTANCE;
        String familyId = FamilySync.familyId;
        pairs[2] = new Pair<>("family", familyId);
        pairs[3] = new Pair<>("type", type);
        Map data = MapsKt.mapOf(pairs);
        // CallbackInvoker gets onCreated and the generated code, and InvokeListener wraps it as
        // the success listener registered below.
        CallbackInvoker invoker = new CallbackInvoker(onCreated, code);
        final FirebaseApp firebaseApp = FirebaseApp.getInstance();
        if (firebaseApp == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
        firebaseApp.checkNotDeleted();
        // The document id is the code itself. SetOptions.OVERWRITE replaces any existing document
        // with that id in the invite collection.
        Task<Void> task = FirestoreAccess.document(
            FirestoreAccess.instance(
                firebaseApp.get(FirestoreMultiDbComponent.class),
                "Firestore component is not present.",
                "(default)",
                "FirebaseFirestore.getInstance()"
            ),
            collection.id,
            code,
            "Firebase.firestore.colle\u2026ion(root.id).document(id)"
        ).set(data, SetOptions.OVERWRITE);
        InvokeListener listener = new InvokeListener<>(invoker);
        if (task == null) {
            throw null;
        }
        // The success listener runs on the main thread, so the listeners' callbacks can change the
        // dialog's views directly.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
