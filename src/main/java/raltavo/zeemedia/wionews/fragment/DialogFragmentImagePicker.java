/*
 * Dialog offering three actions. Each action reports its own view id to the registered
 * OnButtonClicked and then dismisses the dialog, while a tap on the root layout dismisses it
 * without reporting anything.
 */
package raltavo.zeemedia.wionews.fragment;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.myinterface.OnButtonClicked;

public class DialogFragmentImagePicker extends DialogFragment implements View.OnClickListener
{
    private OnButtonClicked onButtonClicked;
    private Uri mCapturedImageURI;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment ignores setStyle once its dialog has
        // been created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_40);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_image_picker, container, false);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        view.findViewById(R.id.dialogImagePickerRootRl).setOnClickListener(this);
        view.findViewById(R.id.takeVideoButton).setOnClickListener(this);
        view.findViewById(R.id.takephotoButton).setOnClickListener(this);
        view.findViewById(R.id.selectFromGalleryButton).setOnClickListener(this);
        return view;
    }

    /**
     * Must be called before any button is tapped, since onClick calls the listener without a null
     * check.
     */
    public void setonButtonClickListener(OnButtonClicked onButtonClicked)
    {
        this.onButtonClicked = onButtonClicked;
    }

    /**
     * Ids not listed fall through to default and leave the dialog open.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.selectFromGalleryButton:
                onButtonClicked.onButtonCLick(R.id.selectFromGalleryButton);
                dismiss();
                break;
            case R.id.takeVideoButton:
                onButtonClicked.onButtonCLick(R.id.takeVideoButton);
                dismiss();
                break;

            case R.id.takephotoButton:
                onButtonClicked.onButtonCLick(R.id.takephotoButton);
                dismiss();
                break;

            case R.id.dialogImagePickerRootRl:
                dismiss();
                break;

            default:
                break;
        }
    }
}
