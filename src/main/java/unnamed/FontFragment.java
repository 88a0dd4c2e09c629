/*
 * Shows a two-column grid of fonts for the hosting editor screen and keeps it in step with that
 * screen's view models. setupToolbar does all the wiring: it tags the screen type, builds the
 * adapter with select, download and scroll callbacks, and starts the font load. It then subscribes
 * to the online and offline lists, the editor's sticker streams and empty-list signal, and
 * per-item download progress. Each list observer rebuilds the adapter list as offline fonts first,
 * then online fonts, reading the other list's current value. Picking a font pushes its name into
 * both this fragment's view model and the shared editor view model.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.api.model.font.Font;
import com.dorvetor.photoframe.api.model.font.FontOffline;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.FunctionObserver;
import com.dorvetor.photoframe.ui.activities.edit.mirror.MirrorActivity;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * fontAdapter is null until setupToolbar runs with a context available, so every observer reads it
 * through getFontAdapter and null-checks it before use.
 */
public final class FontFragment extends ApiHelper<FontViewModel, FragmentFontBinding> {

    /**
     * Assigned only in setupToolbar, and only when getContext returned non-null at that moment.
     */
    public FontAdapter fontAdapter;

    public static final FontFragment.Companion COMPANION = new FontFragment.Companion(null);

    /**
     * Each lazy resolves its view from the binding on first read and then returns the cached view,
     * so neither may be read before the binding exists.
     */
    public final Lazy recyclerViewLazy;
    public final Lazy progressBarLazy;

    public static final class Companion {

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final FontFragment newInstance() {
            return new FontFragment();
        }
    }

    public FontFragment() {
        // checkNotNullExpressionValue throws a NullPointerException naming the binding expression
        // if the field is null on that first read.
        this.recyclerViewLazy = LazyKt.lazy((Function0)(new Function0() {
            @Override
            public Object invoke() {
                RecyclerView recyclerView = FontFragment.this.getBindingView().recyclerFont;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "bindingView.recyclerFont");
                return recyclerView;
            }

        }));
        this.progressBarLazy = LazyKt.lazy((Function0)(new Function0() {
            @Override
            public Object invoke() {
                ContentLoadingProgressBar progressBar = FontFragment.this.getBindingView().progressBarFont;
                Intrinsics.checkNotNullExpressionValue(progressBar, "bindingView.progressBarFont");
                return progressBar;
            }

        }));
    }

    @Override
    public Class getViewModelClass() {
        return FontViewModel.class;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // the screen type depends on which editor hosts this fragment
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The checks run in order and the first match wins. For example, Collage maps to 0,
            // Frame to 1, FreeStyle to 2, Editor to 3 and Mirror to 5, and any other activity gets
            // -1; the value 4 is never produced here.
            this.getViewModel().setScreenType(activity instanceof CollageActivity ? 0
                    : activity instanceof FrameActivity ? 1
                    : activity instanceof FreeStyleActivity ? 2
                    : activity instanceof EditorActivity ? 3 : activity instanceof MirrorActivity ? 5 : -1);
        }

        Context context = this.getContext();
        // All adapter, list and observer wiring sits inside this check. Without a context the grid
        // gets no adapter and no observer is registered.
        if (context != null) {
            // Handles both online Font and FontOffline items and ignores any other type. The font
            // name goes to updateEditor as its eleventh argument with the other ten left null, and
            // is copied into the editor view model while an activity is attached.
            final class OnFontSelected extends Lambda implements Function1 {
                public OnFontSelected() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.onFontSelected(value);
                    return Unit.INSTANCE;
                }

                public final void onFontSelected(Object font) {
                     Intrinsics.checkNotNullParameter(font, "font");
                    if (font instanceof Font) {
                        FontFragment.this.getViewModel().updateEditor(null, null, null, null, null, null, null, null, null, null, ((Font)font).getFontName());
                        EditorViewModel editorViewModel = FontFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.setFontName(((Font)font).getFontName());
                        }
                    } else if (font instanceof FontOffline) {
                        FontFragment.this.getViewModel().updateEditor(null, null, null, null, null, null, null, null, null, null, ((FontOffline)font).getFontName());
                        EditorViewModel editorViewModel = FontFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.setFontName(((FontOffline)font).getFontName());
                        }
                    }

                }
            }

            // Starts a download for an online font. Because invoke casts to Font, the adapter must
            // pass only Font items here. Only id, name and url are taken from the font; the
            // remaining arguments are passed as zero or null.
            final class OnFontApply extends Lambda implements Function1 {
                public OnFontApply() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.onFontApply((Font)value);
                    return Unit.INSTANCE;
                }

                public final void onFontApply(Font font) {
                    Intrinsics.checkNotNullParameter(font, "font");
                    DownloadData data = new DownloadData(
                            font.getId(),
                            font.getName(),
                            font.getUrl(), 0, null, null, null, null, null, null, null, 0
                    );
                    FontFragment.this.getViewModel().startDownload(data);
                }
            }

            // invoke casts the value to Number, so the adapter must report an adapter position.
            // The grid then scrolls smoothly to that position.
            final class ScrollToPositionHandler extends Lambda implements Function1 {
                public ScrollToPositionHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.onScrollToPosition(((Number)value).intValue());
                    return Unit.INSTANCE;
                }

                public final void onScrollToPosition(int position) {
                    FontFragment.this.getRecyclerView().smoothScrollToPosition(position);
                }
            }

            // The adapter and grid are set up before any observer subscribes, so submitted lists
            // always have an adapter to land in.
            this.fontAdapter = new FontAdapter(context, (Function1)(new OnFontSelected()), (Function1)(new OnFontApply()), (Function1)(new ScrollToPositionHandler()));
            RecyclerView recyclerView = this.getRecyclerView();
           recyclerView.setAdapter(this.fontAdapter);
            recyclerView = this.getRecyclerView();
           // Two spans per row, so positions 0 and 1 share the first row, 2 and 3 the second, and
           // so on.
           recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView = this.getRecyclerView();
           // Tells RecyclerView that adapter changes do not alter its own size. That size comes
           // from the explicit height applied by syncRecyclerHeight.
           recyclerView.setHasFixedSize(true);
            RecyclerFixer.fix(this.getRecyclerView());
           FontViewModel viewModel = this.getViewModel();
           // The load starts before the observers subscribe. LiveData delivers its latest value
           // when an observer becomes active, so a result that arrives early is still shown.
           viewModel.loadFonts();
            final FontFragment owner = this;
            // Posting defers the copy until the content layout has been laid out, so its measured
            // height is available when it is applied to the recycler.
            this.getBindingView().contentLayout.post(() -> {
                syncRecyclerHeight(owner);
            });
            LiveData ercycler = this.getViewModel().getFontListLiveData();
            LifecycleOwner let = this.getViewLifecycleOwner();

            final class FontListObserver extends Lambda implements Function1 {
            

                public FontListObserver() {
                     super(1);
                }

                @Override
                public Object invoke(Object value) {
                     this.onFontListChanged((List)value);
                     return Unit.INSTANCE;
                }

                /**
                 * Hides the spinner, then merges offline fonts ahead of online fonts. The offline
                 * snapshot is copied so later changes to it do not alter the submitted list, and a
                 * null offline value counts as empty. For example, offline [A] with online [B, C]
                 * gives [A, B, C].
                 */
                public final void onFontListChanged(List fontList) {
                    FontFragment.this.setLoadingVisible(false);
                    List mergedList = (List)(new ArrayList());
                    Collection fonts = (Collection)FontFragment.this.getViewModel().getOfflineFontListLiveData().getValue();
                    List copy;
                    if (fonts != null && (copy = CollectionsKt.toList(fonts)) != null) {
                        fonts = (Collection)copy;
                    } else {
                        fonts = (Collection)(new ArrayList());
                    }

                     mergedList .addAll(fonts);
                     // A null online list emitted here throws a NullPointerException, so the view
                     // model must post non-null lists.
                     Intrinsics.checkNotNullExpressionValue(fontList, "fontList");
                     mergedList .addAll((Collection)fontList);
                    FontAdapter adapter = FontFragment.getFontAdapter(FontFragment.this);
                    if (adapter != null) {
                        adapter.submitList(mergedList);
                    }

                }
            }

            FontListObserver
                    fontListObserver = new FontListObserver();
            ercycler.observe(let, (Observer)(new FunctionObserver(fontListObserver)));
            ercycler = this.getViewModel().getOfflineFontListLiveData();
            let = this.getViewLifecycleOwner();

            final class OfflineFontListObserver extends Lambda implements Function1 {

                public OfflineFontListObserver() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                     this.onOfflineListChanged((List)value);
                     return Unit.INSTANCE;
                }

                /**
                 * Uses the same order as the online observer, offline first, but leaves the
                 * spinner as it is. A null online value counts as empty, so offline [A] alone
                 * yields [A].
                 */
                public final void onOfflineListChanged(List offlineList) {
                    List mergedList = (List)(new ArrayList());
                    // A null offline list emitted here throws a NullPointerException.
                    Intrinsics.checkNotNullExpressionValue(offlineList, "fontOfflineList");
                     mergedList .addAll((Collection)offlineList);
                    Collection fonts = (Collection)FontFragment.this.getViewModel().getFontListLiveData().getValue();
                    List copy;
                    if (fonts != null && (copy = CollectionsKt.toList(fonts)) != null) {
                        fonts = (Collection)copy;
                    } else {
                        fonts = (Collection)(new ArrayList());
                    }

                     mergedList .addAll(fonts);
                    FontAdapter adapter = FontFragment.getFontAdapter(FontFragment.this);
                    if (adapter != null) {
                        adapter.submitList(mergedList);
                    }

                }
            }


            OfflineFontListObserver
                    offlineFontListObserver = new OfflineFontListObserver();
            ercycler.observe(let, (Observer)(new FunctionObserver(offlineFontListObserver)));
            EditorViewModel editorViewModel = this.getEditorViewModel();
            if (editorViewModel != null) {
                ercycler = editorViewModel.getTextStickerLiveData();
                if (ercycler != null) {
                    let = this.getViewLifecycleOwner();

                    final class TextStickerObserver extends Lambda implements Function1 {

                        public TextStickerObserver() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object value) {
                             this.onTextStickerChanged((EditorViewModel.StickerResult)value);
                             return Unit.INSTANCE;
                        }

                        /**
                         * Results already marked consumed are ignored. Otherwise the adapter
                         * receives the sticker's font path, or null when the result carries no
                         * model.
                         */
                        public final void onTextStickerChanged(EditorViewModel.StickerResult state) {
                            if (state.isConsumed()) return;
                            FontAdapter adapter = FontFragment.getFontAdapter(FontFragment.this);
                            if (adapter != null) {
                                TextStickerModel model = state.getModel();
                                adapter.setSelectedFont(model != null ? model.getFontPath(): null);
                            }

                        }
                    }

                    TextStickerObserver
                            textStickerObserver = new TextStickerObserver();
                    ercycler.observe(let, (Observer)(new FunctionObserver(textStickerObserver)));
                }
            }

            editorViewModel = this.getEditorViewModel();
            if (editorViewModel != null) {
                ercycler = editorViewModel.getStickerModelLiveData();
                if (ercycler != null) {
                    let = this.getViewLifecycleOwner();

                    final class StickerModelObserver extends Lambda implements Function1 {

                        public StickerModelObserver() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object value) {
                             this.onStickerModelChanged((EditorViewModel.StickerResult)value);
                             return Unit.INSTANCE;
                        }

                        /**
                         * Unlike the text-sticker observer, this one applies every result, whether
                         * consumed or not.
                         */
                        public final void onStickerModelChanged(EditorViewModel.StickerResult result) {
                            FontAdapter adapter = FontFragment.getFontAdapter(FontFragment.this);
                            if (adapter != null) {
                                TextStickerModel model = result.getModel();
                                adapter.setSelectedFont(model != null ? model.getFontPath(): null);
                            }

                        }
                    }

                    StickerModelObserver
                            stickerModelObserver = new StickerModelObserver();
                    ercycler.observe(let, (Observer)(new FunctionObserver(stickerModelObserver)));
                }
            }

            editorViewModel = this.getEditorViewModel();
            if (editorViewModel != null) {
                ercycler = editorViewModel.getEmptyListLiveData();
                if (ercycler != null) {
                    let = this.getViewLifecycleOwner();

                    final class EmptyListObserver extends Lambda implements Function1 {

                        public EmptyListObserver() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object value) {
                             this.onEmptyListChanged((Boolean)value);
                             return Unit.INSTANCE;
                        }

                        /**
                         * The Boolean payload is never read, so any emission triggers the check. A
                         * null or empty font list shows the spinner and calls refreshFonts, while
                         * a list holding at least one font returns early.
                         */
                        public final void onEmptyListChanged(Boolean changed) {
                            // reload only while no fonts have been loaded yet
                            if (FontFragment.this.getViewModel().getFontListLiveData().getValue() != null) {
                                List fontList = (List) FontFragment.this.getViewModel().getFontListLiveData().getValue();
                                if (fontList == null || !fontList.isEmpty()) {
                                    return;
                                }
                            }
                            FontFragment.this.setLoadingVisible(true);
                             FontFragment.this.getViewModel().refreshFonts();

                        }
                    }

                    EmptyListObserver
                            emptyListObserver = new EmptyListObserver();
                    ercycler.observe(let, (Observer)(new FunctionObserver(emptyListObserver)));
                }
            }

            LiveData progressLiveData = this.getViewModel().getDownloadProgressLiveData();
            let = this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(let, "viewLifecycleOwner");

            final class DownloadProgressObserver extends Lambda implements Function1 {

                public DownloadProgressObserver() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                     this.onProgressChanged((HashMap)value);
                     return Unit.INSTANCE;
                }

                /**
                 * Every entry is visited, and each font entry is pushed to the adapter. An entry
                 * that has failed or completed is then removed from the map object the LiveData
                 * holds, so the next emission no longer includes it.
                 */
                public final void onProgressChanged(HashMap hashMapItemProgress) {
                    Intrinsics.checkNotNullParameter(hashMapItemProgress, "hashMapItemProgress");
                    Iterator iterator = hashMapItemProgress.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        BaseDownloadViewModel.ItemProgress state = (BaseDownloadViewModel.ItemProgress)entry.getValue();
                        // Only font entries (type 1) are handled. Others stay in the map untouched.
                        if (state.getType() == 1) {
                            if (state.isFailed()) {
                                Context toastContext = FontFragment.this.getContext();
                                if (toastContext != null) {
                                    // A failed entry shows one toast, chosen by error kind:
                                    // SUCCESS shows the font-download-failed text, SSL_HANDSHAKE
                                    // the check-time text, and any other kind the check-connection
                                    // text. No toast appears when the fragment has no context.
                                    switch(state.getNetworkError()) {
                                        case SUCCESS:
                                            ToastUtils.show(toastContext, com.dorvetor.photoframe.R.string.text_download_font_failed, 5);
                                            break;
                                        case SSL_HANDSHAKE:
                                            ToastUtils.show(toastContext, com.dorvetor.photoframe.R.string.text_please_check_time, 5);
                                            break;
                                        default:
                                            ToastUtils.show(toastContext, com.dorvetor.photoframe.R.string.check_network_connection, 5);
                                    }
                                }
                            }

                            FontAdapter adapter = FontFragment.getFontAdapter(FontFragment.this);
                            if (adapter != null) {
                                // Failed and completed items still reach the adapter once with
                                // their final progress and downloading flag before they are
                                // removed below.
                                adapter.updateItemProgress(state.getId(), state.getProgress(), state.isDownloading());
                            }

                            if (state.isFailed() || state.isCompleted()) {
                                // Iterator.remove is used because removing from a HashMap while
                                // iterating it any other way throws
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    }

                }
            }

            DownloadProgressObserver
                    downloadProgressObserver = new DownloadProgressObserver();
            progressLiveData.observe(let, (Observer)(new FunctionObserver(downloadProgressObserver)));
        }
    }

    public ContentLoadingProgressBar getProgressBar() {
        // Returns the view cached by the constructor's lazy, so repeated calls return the same
        // instance.
        return (ContentLoadingProgressBar)this.progressBarLazy.getValue();
    }

    public RecyclerView getRecyclerView() {
        return (RecyclerView)recyclerViewLazy.getValue();
    }

    @Override
    public FragmentFontBinding createBinding() {
        // Inflated with the fragment's own layout inflater and no parent container.
        FragmentFontBinding binding = FragmentFontBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    /** The host screen's text model (null once the fragment has left its screen). */
    public final EditorViewModel getEditorViewModel() {
        FragmentActivity activity = getActivity();
        // The provider is scoped to the activity, so every fragment under the same host activity
        // gets the same EditorViewModel instance. Once the fragment is detached and getActivity is
        // null, this returns null.
        return activity != null ? new ViewModelProvider(activity).get(EditorViewModel.class) : null;
    }

    /** Shows the loading indicator over the list, or hides it. */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            // ContentLoadingProgressBar may delay showing itself and keep itself visible for a
            // minimum time, so a very quick load may never flash the spinner.
            getProgressBar().show();
        } else {
            getProgressBar().hide();
        }
    }

    /**
     * A static accessor used by the local observer classes. It returns null until setupToolbar has
     * built the adapter, and stays null if no context was available then.
     */
    public static final FontAdapter getFontAdapter(FontFragment fragment) {
        return fragment.fontAdapter;
    }

    /**
     * Copies the content layout's current height onto the recycler's layout params.
     * setLayoutParams requests a new layout, so the grid takes exactly that height. It runs once
     * from the post in setupToolbar, so later size changes of the content layout are not copied.
     */
    public static final void syncRecyclerHeight(FontFragment this$0) {
        ViewGroup.LayoutParams params = this$0.getRecyclerView().getLayoutParams();
        params.height = ((FragmentFontBinding)this$0.getBindingView()).contentLayout.getHeight();
        RecyclerView recyclerView = this$0.getRecyclerView();
        recyclerView.setLayoutParams(params);
    }
}
