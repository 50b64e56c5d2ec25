package app.family.store;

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

/**
 * Reads the invite document for userId and passes (family, type) to the callback. Both are null
 * when the document does not exist.
 */
public final class FamilyLookup extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final Function2 callback;
    public final String userId;

    public FamilyLookup(String str, Function2 function2) {
        super(1);
        this.userId = str;
        this.callback = function2;
    }

    @Override
    public Unit invoke(DocumentSnapshot documentSnapshot) {
        DocumentSnapshot documentSnapshot2 = documentSnapshot;
        boolean exists = documentSnapshot2.exists();
        String str = null;
        if (exists) {
            Map<String, Object> data = documentSnapshot2.getData();
            Object familyValue;
            String str4;
            if (data != null && (familyValue = data.get("family")) != null) {
                str4 = familyValue.toString();
            } else {
                str4 = null;
            }
            Map<String, Object> data2 = documentSnapshot2.getData();
            Object typeValue;
            String str3;
            if (data2 != null && (typeValue = data2.get("type")) != null) {
                str3 = typeValue.toString();
            } else {
                str3 = null;
            }
            if (str4 != null) {
                Map<String, Object> data3 = documentSnapshot2.getData();
                Object stampValue;
                String stamp;
                long stampMillis;
                // Long.parseLong throws on a stamp that is not whole-number text. A missing stamp
                // counts as issued now, so it always passes the age check.
                if (data3 != null && (stampValue = data3.get("stamp")) != null && (stamp = stampValue.toString()) != null) {
                    stampMillis = Long.parseLong(stamp);
                } else {
                    stampMillis = System.currentTimeMillis();
                }
                // An invite is only honoured within one day of its stamp.
                if (stampMillis + 86400000L >= System.currentTimeMillis()) {
                    str = str4;
                }
                InvitesStore invitesStore = InvitesStore.INSTANCE;
                DocumentStore.CollectionType collectionType = InvitesStore.collection;
                String str5 = userId;
                // The invite is consumed whether or not it was still valid.
                FirebaseFirestore.getInstance().collection(collectionType.id).document(str5).delete();
                // An expired invite reports a null family but still passes its type.
                str4 = str;
            }
            if (str4 != null) {
                // The callback's list updates read FamilySync.cache, so the invited family's
                // fields are loaded into it first.
                String family = str4, type = str3;
                Function0 join = () -> this.callback.invoke(family, type);
                Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(FamilySync.defaultType.id).document(family).get();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DocumentCallback<>(new FamilyLookupCallback(join, join)));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureLogger(FamilySync.defaultType, family));
                return Unit.INSTANCE;
            }
            this.callback.invoke(str4, str3);
        } else {
            this.callback.invoke(null, null);
        }
        return Unit.INSTANCE;
    }
}
