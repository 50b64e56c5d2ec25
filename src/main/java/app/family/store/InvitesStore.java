/*
 * Holds the collection type under which invite documents are read and deleted.
 */
package app.family.store;

public final class InvitesStore {
    public static final InvitesStore INSTANCE = new InvitesStore();
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Invites;
}
