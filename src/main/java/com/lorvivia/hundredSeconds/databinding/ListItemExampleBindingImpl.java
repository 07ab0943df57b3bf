/*
 * Binds an ExampleModel and a click listener to a list-item layout with a ConstraintLayout root
 * and two AutoSizeTextViews. The setters record which input changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views that depend on them. A click on the root goes through a shared OnClickListener
 * wrapper back into _internalCallbackOnClick, which hands the current model to the adapter's
 * listener.
 */
package com.lorvivia.hundredSeconds.databinding;

import android.view.View;

public class ListItemExampleBindingImpl extends ListItemExampleBinding implements com.lorvivia.hundredSeconds.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks the listener as changed, 0x2 the model, and 0x4 a full refresh. The field
     * starts at -1L (all bits set), and the constructor's invalidateAll then replaces that with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemExampleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 3 views into an array: index 0 is the root, 1 the
        // title view and 2 the availability view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemExampleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.lorvivia.hundredSeconds.ui.composites.AutoSizeTextView) bindings[2],
            (com.lorvivia.hundredSeconds.ui.composites.AutoSizeTextView) bindings[1]
            );
        
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAvailability.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lorvivia.hundredSeconds.generated.callback.OnClickListener(this, 1);
        // Setting 0x4 here makes the first executeBindings both attach the click callback and fill
        // the text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of OR-ing is enough because both branches in executeBindings
                // test bit 0x4.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 1 match the numbers passed to notifyPropertyChanged in the two setters. Any
        // other id returns false, telling the caller this layout has no such variable.
        if (2 == variableId) {
            setOnClickListener((com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setExampleModel((com.lorvivia.hundredSeconds.data.api.models.ExampleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // No branch of executeBindings tests 0x1, so a new listener updates no view; the click
            // handler reads mOnClickListener fresh at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setExampleModel(com.lorvivia.hundredSeconds.data.api.models.ExampleModel ExampleModel) {
        
        this.mExampleModel = ExampleModel;
        synchronized(this) {
            // 0x2 lies inside the 0x6 mask, so a new model refreshes both text views but does not
            // reattach the click callback.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets bits for a later rebind instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String exampleModelTitle = null;
        com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter.OnClickListener onClickListener = mOnClickListener;
        com.lorvivia.hundredSeconds.data.api.models.ExampleModel exampleModel = mExampleModel;

        // For example, dirtyFlags 0x2 gives 0x2 & 0x6 = 2, so the title is read. With a null model
        // the title stays null, and both views are still set from null values.
        if ((dirtyFlags & 0x6L) != 0) {
            if (exampleModel != null) {
                // read exampleModel.title
                exampleModelTitle = exampleModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.lorvivia.hundredSeconds.ui.adapters.BindingAdapterKt.setAvailability(this.tvAvailability, exampleModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, exampleModelTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // onClickListener
        com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter.OnClickListener onClickListener = mOnClickListener;
        // exampleModel
        com.lorvivia.hundredSeconds.data.api.models.ExampleModel exampleModel = mExampleModel;
        // onClickListener != null
        boolean onClickListenerJavaLangObjectNull = false;



        // With a null listener the click does nothing. The model is passed on even when it is
        // null.
        onClickListenerJavaLangObjectNull = (onClickListener) != (null);
        if (onClickListenerJavaLangObjectNull) {




            onClickListener.onClick(exampleModel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): exampleModel
        flag 2 (0x4L): null
    flag mapping end*/
}
