/*
 * Shows submitted gathers in a loading list, with keyword search, re-sorting by commit time and a
 * view or delete action per row. The fragment holds the shared state. When initView starts a load,
 * SubmittedAdapterFactory fills allGathers and creates the adapter. SearchTextWatcher triggers the
 * filter, and the sort menu and delete paths edit the same lists. The DAOs are created in
 * onCreate, before initView needs them. filteredGathers is either the very same list as allGathers
 * (no keyword) or a new subset built from it.
 */
package com.fr.gather_1.submitted;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.global.adapter.PopupMenuAdapter;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.ListDialog;
import com.fr.gather_1.global.weight.LoadingListView;
import com.fr.gather_1.global.weight.MenuPopupWindow;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.submitted.adapter.SubmittedListAdapter;
import com.fr.gather_1.submitted.entity.SubmittedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubmittedFragment extends BaseFragment implements View.OnClickListener {

	MainActivity activity;
	SubmittedListAdapter adapter;
	LoadingListView listView;
	private EditText keywordEdit;
	GatherDao gatherStore;
	private CustomerDao customerDao;
	/**
	 * 0 sorts by commit time ascending and 1 descending; any other value leaves the order
	 * unchanged.
	 */
	int sortOrder = 0;
	/**
	 * Every loaded item, in the current sort order; the filter always builds its result from this
	 * list.
	 */
	List<SubmittedItem> allGathers;
	List<SubmittedItem> filteredGathers;
	private View sortButton;
	/**
	 * Search text as it was just before the latest edit, written by SearchTextWatcher.
	 */
	String lastKeyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		gatherStore = new GatherDao();
		customerDao = new CustomerDao();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.submitted_fragment, container, false);
	}

	private void bindViews() {
		View rootView = getView();
		if (rootView == null) {
			return;
		}
		sortButton = rootView.findViewById(R.id.actSort);
		listView = (LoadingListView) rootView.findViewById(R.id.search_list);
		keywordEdit = (EditText) rootView.findViewById(R.id.keyword);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		bindViews();
		listView.load(new SubmittedAdapterFactory(this));
		// The choice is read when the dialog is dismissed. nullToEmpty lets a dismissal with
		// nothing picked fall through both cases instead of switching on null.
		listView.getListView().setOnItemClickListener((parent, view, position, id) -> {
			final SubmittedItem item = (SubmittedItem) parent.getItemAtPosition(position);
			final Gather gather = item.getGather();
			String[] opts = getResources().getStringArray(R.array.submitted_list_item);
			List<ListDialog.ListItem> listItems = new ArrayList<>();
			listItems.add(new ListDialog.ListItem(
					opts[0], "view"));
			listItems.add(new ListDialog.ListItem(
					opts[1], "delete"));
			final ListDialog dialog = new ListDialog(activity, listItems);
			dialog.setOnDismissListener(dialog1 -> {
                switch (StringUtils.nullToEmpty(dialog.getSelected())) {
                    case "view":
                        Intent intent = new Intent(activity, GatherActivity.class);
                        intent.putExtra("gatherId", gather.getId());
                        intent.putExtra("readMode", true);
                        // Request code 1 is handled in onActivityResult below.
                        startActivityForResult(intent, 1);
                        break;
                    case "delete":
                        DialogHelper.showConfirmDialog(activity, null,
                                getString(R.string.submitted_confirm_delete_business),
                                null, (dialog2, which) -> {
                                    gatherStore.deleteGather(gather);
                                    removeItem(item);
                                }, null, null);
                        break;
                }
            });
			dialog.show();
		});
		// Runs after a real keyword change; with nothing loaded it returns before touching the
		// adapter.
		LoadingListView.LoadCallback refresher = () -> {
			if (allGathers.isEmpty()) {
				return;
			}
			applyFilter();
		};
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this, refresher));
		sortButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (resultCode == 1 && data.getBooleanExtra("deleted", false)) {
					// Result code 1 with "deleted" (GatherActivity.deleteBusiness) removes the item with
					// the returned id; a plain Back also gives code 1 and keeps it. A missing id
					// defaults to -1, and an id that matches no item is ignored.
					SubmittedItem item = findById(data.getIntExtra("gatherId", -1));
					if (item != null) {
						removeItem(item);
					}
				}
				break;
		}
	}

	/**
	 * Linear search of the full list by gather id; returns the first match or null.
	 */
	private SubmittedItem findById(int id) {
		for (SubmittedItem ref : allGathers) {
			if (ref.getGather().getId() == id) {
				return ref;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v == sortButton) {
			CharSequence[] items = getResources().getTextArray(R.array.order_list);
			PopupMenuAdapter menuAdapter = new PopupMenuAdapter(activity, null, items);
			final MenuPopupWindow menu = new MenuPopupWindow(activity, menuAdapter);
			menu.toggle(sortButton);
			menu.setOnDismissListener(() -> {
                int selected = menu.getSelectedPosition();
                // -1 means the menu closed without a pick; picking the current order again does
                // nothing.
                if (selected == -1) {
                    return;
                }
                if (sortOrder != selected) {
                    sortOrder = selected;
                    // With no keyword both fields hold one list, so it is sorted once; otherwise
                    // the filtered subset is sorted too, so the visible rows follow the new order.
                    sortGathers(allGathers);
                    if (filteredGathers != allGathers) {
                        sortGathers(filteredGathers);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
		}
	}

	private void sortGathers(List<SubmittedItem> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// Collections.sort is stable, so the comparator's 0 for other orders keeps the existing
		// order. Example: with X's commit time comparing below Y's, order 0 yields X, Y and order
		// 1 yields Y, X.
		Collections.sort(list, (first, second) -> {
            if (sortOrder == 0) {
                return first.getGather().getCommitTime()
                        .compareTo(second.getGather().getCommitTime());
            } else if (sortOrder == 1) {
                return second.getGather().getCommitTime()
                        .compareTo(first.getGather().getCommitTime());
            } else {
                return 0;
            }
        });
	}

	/**
	 * Pairs a gather with its customer of type "0" and appends it to allGathers, which
	 * SubmittedAdapterFactory resets before calling this.
	 */
	void addGather(Gather gather) {
		SubmittedItem item = new SubmittedItem();
		item.setGather(gather);
		item.setCustomer(customerDao.queryByGatherIdAndType(gather.getId(), "0"));
		allGathers.add(item);
	}

	private void applyFilter() {
		// An empty keyword restores the full list itself, not a copy; the keyword goes to the
		// adapter along with the items.
		final String keyword = keywordEdit.getText().toString();
		if (keyword.length() == 0) {
			filteredGathers = allGathers;
		} else {
			filteredGathers = filterGathers(keyword);
		}
		adapter.updateItems(filteredGathers, keyword);
	}

	private List<SubmittedItem> filterGathers(String keyword) {
		// Walks allGathers in order, so the result keeps the current sort. An item is kept when
		// TextFormatUtils.containsIgnoreCase accepts its apply number or its customer name.
		List<SubmittedItem> gathers = new ArrayList<>();
		for (SubmittedItem item : allGathers) {
			String applyNum = item.getGather().getApplyNum();
			// An item without a customer passes a null name to the check.
			String customerName = null;
			if (item.getCustomer() != null) {
				customerName = item.getCustomer().getCustomerName();
			}
			if (TextFormatUtils.containsIgnoreCase(applyNum, keyword) || TextFormatUtils.containsIgnoreCase(customerName, keyword)) {
				gathers.add(item);
			}
		}
		return gathers;
	}

	private void removeItem(SubmittedItem item) {
		// The removal runs as the callback given to finishLoad. When both fields hold the same
		// list, the second remove finds nothing and returns false.
		listView.finishLoad(() -> {
            allGathers.remove(item);
            filteredGathers.remove(item);
            adapter.notifyDataSetChanged();
        });
	}

}
