/*
 * Shows the main grid of watch faces and opens a preview dialog when one is tapped. onCreateView
 * loads the catalog's bitmaps for the user's watch shape, registers the fragment as an observer of
 * AppModel, and inflates the layout. bindViews then hands the title, empty-text and table views to
 * a WatchRowBuilder, which builds the grid. Each later AppModel notification rebuilds the grid
 * without reapplying filters. The clickBusy and filterDialogOpen flags block repeat dialogs;
 * ClickCooldown clears clickBusy on another thread, and FilterButtonListener sets
 * filterDialogOpen.
 */
package com.briderix.lignite.drawer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.images.ImageLoader;
import com.briderix.lignite.general.AppModel;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SharedStateHolder;

import java.util.Observable;
import java.util.Observer;

import standin.crashreport.CrashReportKit;

public class MainFragment extends Fragment implements View.OnClickListener, Observer {

	private Button filterButton;

	//Cooldown to prevent duplicate popups
	boolean filterDialogOpen = false;
	
	//Cooldown to prevent duplicate preview dialogs
	boolean clickBusy = false;

    /**
     * Set by setupView; the local rootView in onCreateView shadows this field.
     */
    private View rootView;
    private AppModel model;

    private WatchFaceCatalog watchRepo;
    private WatchRowBuilder rowBuilder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Initialized first because the following lines read the selected watch from AccountPrefs.
        AccountPrefs.init(getContext());
        watchRepo = WatchFaceCatalog.getInstance(getContext());
        // Loads round or square bitmaps depending on whether the selected watch is a Chalk.
        watchRepo.reloadBitmaps(AccountPrefs.getWatch().isChalk());

        // When any catalog bitmap is missing, records the watch model in the crash log and starts
        // ImageLoader.load.
        if (watchRepo.hasMissingBitmap()){
            CrashReportKit.log("loader.hasNullBitmaps()");
            CrashReportKit.log("User watch: " + AccountPrefs.getWatch());
            Log.e("TAG", "Should handle null bitmaps");
            ImageLoader.load(getContext());
        }

        model = AppModel.getInstance();
        // Registered before the layout and rowBuilder exist, which is why update checks rowBuilder
        // for null; onDestroyView removes the registration.
        model.addObserver(this);
        SharedStateHolder.getInstance().setState(this);

        View rootView = inflater.inflate(R.layout.main_fragment_new, container, false);
        CrashReportKit.log("Before conigureXMLLayoutSpecific()");
        CrashReportKit.log("User watch is: " + AccountPrefs.getWatch());
        setupView(rootView);
		return rootView;
	}

    private void setupView(View view){
        rootView = view;
        bindViews(rootView);
    }

	/**
	 * The views must be bound before WatchRowBuilder is created: it writes the filter status into
	 * title and shows middleDesc when nothing matches. refresh(true) reapplies the catalog filters
	 * for the first build.
	 */
	private void bindViews(View rootView){
        Typeface font = AppUtils.getTypeface(getContext());
        title = (TextView) rootView.findViewById(R.id.displayingTitle);
        title.setTypeface(font);

        filterButton = (Button) rootView.findViewById(R.id.filterButton);

        desc = (TextView) rootView.findViewById(R.id.desc);
        desc.setTypeface(font);

        mainTable = (TableLayout) rootView.findViewById(R.id.tableLayoutMain);

        middleDesc = (TextView) rootView.findViewById(R.id.middleDesc);
        middleDesc.setTypeface(font);
        rowBuilder = new WatchRowBuilder(getContext(), this, title, middleDesc, mainTable);
        rowBuilder.refresh(true);

		filterButton.setOnClickListener(new FilterButtonListener(this));
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView registers again; a view that is gone needs no refresh.
        model.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Rebuilds the grid without reapplying filters; skipped if a notification arrives before
        // bindViews has created rowBuilder.
        if (rowBuilder != null) rowBuilder.refresh(false);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    //When image is clicked
    @Override public void onClick(View v) {
        // The tag is the catalog index that WatchFaceItemView stored on the image, passed to the
        // preview as "pos". clickBusy is set before the dialog opens and stays set for 400 ms.
        if (!clickBusy) {
            clickBusy = true;
            Bundle args = new Bundle();
            int position = (Integer) v.getTag();
            args.putInt("pos", position);

            PreviewDialogFragment fragment = new PreviewDialogFragment();
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), "tag");

            Thread cooldown = new Thread(new ClickCooldown(this));
            cooldown.start();
        }
    }

    public TableLayout getMainTable() { return mainTable; }
    public View getDescView() { return desc; }
    /**
     * Looks the view up through the activity, so it works only while the fragment is attached.
     */
    public RelativeLayout getMainLayout() { return (RelativeLayout) getActivity().findViewById(R.id.mainRel); }
    public View getTitleView() { return title; }
    public View getFilterButton() { return filterButton; }
    public WatchRowBuilder getRowBuilder() { return rowBuilder; }
    /**
     * Looks the view up through the activity rather than returning the middleDesc field bound in
     * bindViews.
     */
    public View getMiddleDescView() { return getActivity().findViewById(R.id.middleDesc); }

    private TextView title;
    private TextView desc;
    private TableLayout mainTable;
    private TextView middleDesc;
}
