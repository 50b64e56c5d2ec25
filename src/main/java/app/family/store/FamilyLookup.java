/*
 * Handles the read of a user's invite document. It takes the invited family and role from that
 * document and honours the family only when the invite's stamp is within a day. It then deletes
 * the invite and reports the family and role to a two-argument callback. When a family is
 * accepted, that family's document is fetched first, and the callback runs later from the fetch's
 * success listener on the main thread.
 */
package app.family.store;

import android.text.format.DateUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class FamilyLookup extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function2 callback;
    public final String userId;

    public FamilyLookup(String userId, Function2 callback) {
        super(1);
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public Unit invoke(DocumentSnapshot snapshot) {
        // A missing invite document reports (null, null) at once and deletes nothing.
        boolean exists = snapshot.exists();
        String unexpiredFamily = null;
        if (exists) {
            Map<String, Object> data = snapshot.getData();
            Object familyValue;
            String invitedFamily;
            // Each field is read from a fresh getData() call and converted with toString(); an
            // absent data map or field yields null.
            if (data != null && (familyValue = data.get("family")) != null) {
                invitedFamily = familyValue.toString();
            } else {
                invitedFamily = null;
            }
            Map<String, Object> typeData = snapshot.getData();
            Object typeValue;
            String inviteType;
            if (typeData != null && (typeValue = typeData.get("type")) != null) {
                inviteType = typeValue.toString();
            } else {
                inviteType = null;
            }
            if (invitedFamily != null) {
                Map<String, Object> stampData = snapshot.getData();
                Object stampValue;
                String stamp;
                long stampMillis;
                // The stamp is parsed as epoch milliseconds. A missing stamp falls back to now,
                // which passes the one-day check, and non-numeric text makes Long.parseLong throw
                // NumberFormatException.
                if (stampData != null && (stampValue = stampData.get("stamp")) != null && (stamp = stampValue.toString()) != null) {
                    stampMillis = Long.parseLong(stamp);
                } else {
                    stampMillis = System.currentTimeMillis();
                }
                // An invite is only honoured within one day of its stamp.
                if (stampMillis + DateUtils.DAY_IN_MILLIS >= System.currentTimeMillis()) {
                    // Example: a stamp of 1,000,000 is honoured while the clock reads at most
                    // 87,400,000, since DAY_IN_MILLIS is 86,400,000.
                    unexpiredFamily = invitedFamily;
                }
                DocumentStore.CollectionType collectionType = InvitesStore.collection;
                // The invite document is keyed by the user's own id, so a user has at most one
                // invite document.
                String inviteId = userId;
                // The invite is consumed whether or not it was still valid.
                FirebaseFirestore.getInstance().collection(collectionType.id).document(inviteId).delete();
                // From here invitedFamily is null for an expired invite, which sends it to the
                // plain callback below with the role but no family.
                invitedFamily = unexpiredFamily;
            }
            if (invitedFamily != null) {
                // The callback's list updates read FamilySync.cache, so the invited family's
                // fields are loaded into it first.
                String family = invitedFamily, type = inviteType;
                // Captures the effectively final copies family and type so the lambda can use them
                // after invoke has returned; the same join function is passed in both positions of
                // FamilyLookupCallback.
                Function0 join = () -> this.callback.invoke(family, type);
                Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(FamilySync.defaultType.id).document(family).get();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DocumentCallback<>(new FamilyLookupCallback(join, join)));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureLogger(FamilySync.defaultType, family));
                // Returns early so the callback below does not also run; it is reached later
                // through the fetch listener.
                return Unit.INSTANCE;
            }
            this.callback.invoke(invitedFamily, inviteType);
        } else {
            this.callback.invoke(null, null);
        }
        return Unit.INSTANCE;
    }
}
