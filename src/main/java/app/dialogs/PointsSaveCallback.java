/*
 * Holds a description and a point value and, when invoked, passes them to the PrizeEditDialog's
 * onSave; kinds 0 and 1 do the same, and other kinds throw.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class PointsSaveCallback extends Lambda<Unit> implements Function0<Unit> {
	/**
	 * dialog must be a PrizeEditDialog and desc a String, or the casts in invoke fail.
	 */
	public PointsSaveCallback(int kind, int points, Object dialog, Object desc) {
		super(0);
		this.kind = kind;
		this.points = points;
		this.dialog = dialog;
		this.desc = desc;
	}

	@Override
	public final Unit invoke() {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				throw null;
			}
			((PrizeEditDialog) dialog).onSave.invoke((String) desc, points);
			return Unit.INSTANCE;
		}
		((PrizeEditDialog) dialog).onSave.invoke((String) desc, points);
		return Unit.INSTANCE;
	}

	public final int kind;
	public final int points;
	public final Object dialog;
	public final Object desc;
}
