/*
 * Inflates the sheet and wires its one button. Each tap reads the text field. Text that is empty
 * after trimming only sets an error on the field. Any other text is sent untrimmed as EXTRA_TEXT
 * on an ACTION_SENDTO intent whose data URI comes from a string resource, and then the sheet
 * closes.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Suggestion sheet, shown from both drawers and from Hakkinda. A non-empty message starts an
 * e-mail to the address in the oneri_mail string and closes the sheet.
 */
public class bottom_sheet extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        final EditText edtOneri = view.findViewById(R.id.edtOneri);
        Button btnGonder = view.findViewById(R.id.btnGonder);

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oneri = edtOneri.getText().toString();
                // Trimming first makes whitespace-only input, such as "  ", count as empty.
                if (TextUtils.isEmpty(oneri.trim())){
                    edtOneri.setError("Boş Bırakmayınız");
                }else{
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.oneri_mail)));
                    intent.putExtra(Intent.EXTRA_TEXT, oneri);
                    startActivity(intent);
                    // Dismissing after startActivity removes the fragment, so a lookup by its tag
                    // returns null afterwards.
                    dismiss();
                }
            }
        });
        return view;
    }
}
