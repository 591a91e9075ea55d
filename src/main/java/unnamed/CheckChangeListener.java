package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckableCursorAdapter adapter;
	
	CheckChangeListener(CheckableCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
		// The tag is the row position set in bindView. Unboxing throws if the tag is missing.
		// Unchecking removes the entry, so hasCheckedItems counts checked rows only.
		Integer position = (Integer) buttonView.getTag();
		if (isChecked) {
			adapter.checkedItems.put(position, isChecked);
		} else {
			adapter.checkedItems.remove(position);
		}
	}
}
