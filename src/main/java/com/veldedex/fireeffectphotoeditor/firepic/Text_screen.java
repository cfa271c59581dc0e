package com.veldedex.fireeffectphotoeditor.firepic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.firepic.adapters.FontGridAdapter;

/**
 * Text entry screen: the user types text, picks a font from a grid and a color from a picker
 * dialog, and a preview TextView mirrors each choice. The inner listener classes share the
 * activity fields selectedFont, fontPath, pickerColor and textColor. The font and color listeners
 * write them, and DoneClickListener reads them to build the result. Done returns the preview text,
 * color and font asset path on the launching intent. It does so only after at least one font tap,
 * because selectedFont is set nowhere else.
 */
public class Text_screen extends Activity {
    private ImageView closeButton;
    private ImageView doneButton;
    private ImageView colorButton;
    private ImageView fontButton;
    private EditText textInput;
    /**
     * Null until the first font tap. From then on it holds the fontPath value from before the
     * latest tap; DoneClickListener checks only whether it is null. Example: first tap on item 3 →
     * selectedFont = "fonts_01.TTF", fontPath = "fonts/f4.TTF".
     */
    String selectedFont;
    /**
     * Asset path returned under "fonts" by Done; each tap in the font grid replaces it.
     */
    String fontPath = "fonts_01.TTF";
    /**
     * Starting color of the picker dialog, so reopening the picker shows the last confirmed color.
     */
    int pickerColor = Color.WHITE;
    /**
     * Color returned by Done. Like pickerColor, it changes only when the picker's "ok" is pressed.
     */
    int textColor = Color.BLACK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);

        // initialize
        final TextView previewText = (TextView) findViewById(R.id.edited_text);
        textInput = (EditText) findViewById(R.id.text_h);
        fontButton = (ImageView) findViewById(R.id.font_style);
        colorButton = (ImageView) findViewById(R.id.color_p);
        doneButton = (ImageView) findViewById(R.id.done);
        closeButton = (ImageView) findViewById(R.id.close);


        final GridView fontGrid = (GridView) findViewById(R.id.fontstyle);
        // Hidden at start; FontButtonClickListener makes it visible.
        fontGrid.setVisibility(View.GONE);
        fontButton.setOnClickListener(new FontButtonClickListener(fontGrid));
        fontGrid.setAdapter(new FontGridAdapter(this));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        // Taps on the grid reach this listener, which sets the preview typeface and fontPath.
        fontGrid.setOnItemClickListener(new FontItemClickListener(previewText));
        // Mirrors the typed text into the preview as the user types.
        textInput.addTextChangedListener(new TextChangeWatcher(previewText));

        colorButton.setOnClickListener(new ColorClickListener(previewText));
        doneButton.setOnClickListener(new DoneClickListener(previewText));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Only shows the grid. In this class the grid is hidden just once, at start-up, so it stays
     * visible after a font is chosen.
     */
    class FontButtonClickListener implements View.OnClickListener {
        final GridView fontGrid;

        FontButtonClickListener(GridView fontGrid) {
            this.fontGrid = fontGrid;
        }

        @Override
        public void onClick(View v) {

            fontGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a grid position to a font asset, applies it to the preview and records its path in
     * fontPath. The positions skip f23: position 21 is f22 and position 22 is f24. Each path must
     * match the asset file name exactly, including the mixed ttf/TTF/otf case, because
     * createFromAsset throws when the asset is not found.
     */
    class FontItemClickListener implements AdapterView.OnItemClickListener {
        final TextView previewText;

        FontItemClickListener(TextView previewText) {
            this.previewText = previewText;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Runs before the switch, so selectedFont receives the path from before this tap. Its
            // only use is the null check in Done.
            selectedFont = fontPath;
            switch (position) {
                case 0: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
                    fontPath = "fonts/f1.ttf";
                    break;
                }
                case 1: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f2.ttf"));
                    fontPath = "fonts/f2.ttf";
                    break;
                }
                case 2: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f3.TTF"));
                    fontPath = "fonts/f3.TTF";
                    break;
                }
                case 3: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f4.TTF"));
                    fontPath = "fonts/f4.TTF";
                    break;

                }
                case 4: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f5.ttf"));
                    fontPath = "fonts/f5.ttf";
                    break;

                }
                case 5: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f6.ttf"));
                    fontPath = "fonts/f6.ttf";
                    break;
                }
                case 6: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f7.ttf"));
                    fontPath = "fonts/f7.ttf";
                    break;
                }
                case 7: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f8.ttf"));
                    fontPath = "fonts/f8.ttf";
                    break;

                }
                case 8: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f9.TTF"));
                    fontPath = "fonts/f9.TTF";
                    break;

                }
                case 9: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f10.TTF"));
                    fontPath = "fonts/f10.TTF";
                    break;

                }
                case 10: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f11.ttf"));
                    fontPath = "fonts/f11.ttf";
                    break;
                }
                case 11: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f12.TTF"));
                    fontPath = "fonts/f12.TTF";
                    break;
                }
                case 12: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f13.TTF"));
                    fontPath = "fonts/f13.TTF";
                    break;

                }
                case 13: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f14.ttf"));
                    fontPath = "fonts/f14.ttf";
                    break;

                }
                case 14: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f15.TTF"));
                    fontPath = "fonts/f15.TTF";
                    break;

                }
                case 15: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f16.ttf"));
                    fontPath = "fonts/f16.ttf";
                    break;
                }
                case 16: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f17.TTF"));
                    fontPath = "fonts/f17.TTF";
                    break;
                }
                case 17: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f18.TTF"));
                    fontPath = "fonts/f18.TTF";
                    break;

                }
                case 18: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f19.TTF"));
                    fontPath = "fonts/f19.TTF";
                    break;

                }
                case 19: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f20.otf"));
                    fontPath = "fonts/f20.otf";
                    break;

                }
                case 20: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f21.ttf"));
                    fontPath = "fonts/f21.ttf";
                    break;
                }
                case 21: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f22.TTF"));
                    fontPath = "fonts/f22.TTF";
                    break;
                }
                // Position 22 maps to f24, not f23; later positions stay one file number ahead up
                // to position 28 → f30.
                case 22: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f24.TTF"));
                    fontPath = "fonts/f24.TTF";
                    break;

                }
                case 23: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f25.ttf"));
                    fontPath = "fonts/f25.ttf";
                    break;

                }
                case 24: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f26.TTF"));
                    fontPath = "fonts/f26.TTF";
                    break;

                }
                case 25: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f27.TTF"));
                    fontPath = "fonts/f27.TTF";
                    break;

                }
                case 26: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f28.TTF"));
                    fontPath = "fonts/f28.TTF";
                    break;
                }
                case 27: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f29.TTF"));
                    fontPath = "fonts/f29.TTF";
                    break;
                }
                case 28: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f30.TTF"));
                    fontPath = "fonts/f30.TTF";
                    break;
                }
                // Any position past 28 falls back to the first font.
                default: {
                    previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
                    fontPath = "fonts/f1.ttf";
                }
            }
        }
    }

    /**
     * Copies the input into the preview only while it is non-empty, so clearing the field leaves
     * the last non-empty text showing. Example: type "Hi", then delete twice → "H" is copied after
     * the first delete, the empty case is skipped, and the preview keeps "H".
     */
    class TextChangeWatcher implements TextWatcher {
        final TextView previewText;

        TextChangeWatcher(TextView previewText) {
            this.previewText = previewText;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reads textInput directly rather than the Editable argument; both hold the same
            // content at this point.
            if (!textInput.getText().toString().equalsIgnoreCase("")) {
                previewText.setText(textInput.getText());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Opens a flower-wheel color picker at density 12, starting at pickerColor. Only the "ok"
     * button changes anything; moving the wheel and "cancel" leave the preview and the stored
     * colors unchanged.
     */
    class ColorClickListener implements View.OnClickListener {
        final TextView previewText;

        ColorClickListener(TextView previewText) {
            this.previewText = previewText;
        }

        @Override
        public void onClick(View v) {
            ColorPickerDialogBuilder.with(Text_screen.this)
                    .setTitle("Choose color")
                    .initialColor(pickerColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)

                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // "ok" keeps the color as the picker's next starting value and applies
                            // it to the preview and the result.
                            pickerColor = selectedColor;
                            textColor = selectedColor;
                            previewText.setTextColor(selectedColor);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Requires that a font has been tapped at least once, then returns three extras on the
     * launching intent with RESULT_OK and closes. Because it reuses getIntent(), extras the caller
     * sent also come back.
     */
    class DoneClickListener implements View.OnClickListener {
        final TextView previewText;

        DoneClickListener(TextView previewText) {
            this.previewText = previewText;
        }

        @Override
        public void onClick(View v) {
            if (selectedFont == null) {


                // Shown until a font has been tapped, whatever has been typed.
                Toast.makeText(Text_screen.this, "Please select Text", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = getIntent();
                Bundle b = new Bundle();
                // Sends the preview's text, not the input field's. After the field is cleared,
                // this is the last non-empty text the watcher copied.
                b.putString("pass", previewText.getText().toString());
                // Black unless "ok" was pressed in the color picker.
                b.putInt("color", textColor);
                b.putString("fonts", fontPath);
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }
}
