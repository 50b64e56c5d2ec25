package app.dialogs;

/**
 * Both kinds pass the description and points to onSave; any other kind throws. dialog must be a
 * PrizeEditDialog.
 */
public final class PointsSaveCallback extends i.m.c.h_2 implements i.m.b.a<i.i_2> {
	public PointsSaveCallback(int kind, int points, Object dialog, Object desc) {
		super(0);
		this.kind = kind;
		this.points = points;
		this.dialog = dialog;
		this.desc = desc;
	}

	@Override
	public final i.i_2 invoke() {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				throw null;
			}
			((PrizeEditDialog) dialog).onSave.a((String) desc, points);
			return i.i_2.a;
		}
		((PrizeEditDialog) dialog).onSave.a((String) desc, points);
		return i.i_2.a;
	}

	public final int kind;
	public final int points;
	public final Object dialog;
	public final Object desc;
}
