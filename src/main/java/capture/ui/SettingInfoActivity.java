/*
 * Lets the user choose a weak-network mode and its numbers, and writes every change straight into
 * the WeakNetworkManager singleton. The radio group selects delay-and-loss, bandwidth or off, and
 * shows only the matching input panel. All three text fields share this activity as watcher, so
 * any edit re-reads all three and sends them together. On start the settings area is shown only
 * when the manager reports it is open; then the current mode is checked and the current values
 * appear as hints.
 */
package capture.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import capture.RxHttpConstant;
import capture.rpc.WeakNetworkManager;

import com.rxhttp.R;

public class SettingInfoActivity extends AppCompatActivity implements TextWatcher {

    private View weakNetworkContainer;
    private View modeOneContainer;
    private View modeTwoContainer;

    private EditText delayEditText;
    private EditText lossEditText;
    private EditText bandwidthEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        setTitle(RxHttpConstant.SETTING_TITLE);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_mode);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb_mode_one == checkedId) { //模式一
                    applyModeOne();
                } else if (R.id.rb_mode_two == checkedId) { //模式二
                    applyModeTwo();
                } else {
                    disableWeakNetwork();
                }
            }
        });

        // These lookups have to happen before refreshWeakNetworkUi, because checking a radio
        // button there can run the listener above, which uses these containers.
        weakNetworkContainer = findViewById(R.id.layout_weak_network);
        modeOneContainer = findViewById(R.id.layout_mode_one);
        modeTwoContainer = findViewById(R.id.layout_mode_two);

        delayEditText = (EditText) findViewById(R.id.et_delay);
        delayEditText.addTextChangedListener(this);
        lossEditText = (EditText) findViewById(R.id.et_loss);
        lossEditText.addTextChangedListener(this);
        bandwidthEditText = (EditText) findViewById(R.id.et_bandwidth);
        bandwidthEditText.addTextChangedListener(this);

        refreshWeakNetworkUi();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whichever field changed, all three are re-read and sent together, so an empty or
        // unparseable field is sent as 0. Example: delay "300", loss empty and bandwidth "abc"
        // give setParameter(300, 0, 0).
        long delay = parseLongValue(delayEditText);
        long loss = parseLongValue(lossEditText);
        long bandwidth = parseLongValue(bandwidthEditText);
        WeakNetworkManager.getInstance().setParameter(delay, loss, bandwidth);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returns 0 for empty text and for any text Long.parseLong rejects, such as a lone sign or a
     * number beyond the long range; the exception is only printed.
     */
    private long parseLongValue(EditText et) {
        try {
            CharSequence temp = et.getText();
            if (TextUtils.isEmpty(temp)) {
                return 0;
            }
            return Long.parseLong(temp.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each mode method hides the other mode's panel and sets the matching type; this one hides
     * both panels and sets the type to off.
     */
    private void disableWeakNetwork() {
        modeTwoContainer.setVisibility(View.GONE);
        modeOneContainer.setVisibility(View.GONE);
        WeakNetworkManager.getInstance().setType(WeakNetworkManager.TYPE_OFF);
    }

    private void applyModeTwo() {
        modeTwoContainer.setVisibility(View.VISIBLE);
        modeOneContainer.setVisibility(View.GONE);
        WeakNetworkManager.getInstance().setType(WeakNetworkManager.TYPE_BANDWIDTH);
    }

    private void applyModeOne() {
        modeOneContainer.setVisibility(View.VISIBLE);
        modeTwoContainer.setVisibility(View.GONE);
        WeakNetworkManager.getInstance().setType(WeakNetworkManager.TYPE_DELAY_LOSS);
    }

    private void refreshWeakNetworkUi() {
        // When the manager is not open, the whole area stays hidden and nothing else runs, so the
        // radio buttons and hints keep their layout defaults.
        boolean open = WeakNetworkManager.getInstance().isOpen();
        weakNetworkContainer.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            int mode = WeakNetworkManager.getInstance().getType();
            RadioButton button = null;
            if (mode == WeakNetworkManager.TYPE_DELAY_LOSS) {
                button = findViewById(R.id.rb_mode_one);
            } else if (mode == WeakNetworkManager.TYPE_BANDWIDTH) {
                button = findViewById(R.id.rb_mode_two);
            } else {
                // Any type other than the two known ones falls back to the off button.
                button = findViewById(R.id.rb_mode_off);
            }
            // If this changes which button is checked, the group listener runs and applies that
            // mode's panel and type to the manager again.
            button.setChecked(true);

            // The values go in as hints rather than text, so the fields start empty and no watcher
            // fires; typing in one field then sends 0 for each field still left empty.
            delayEditText.setHint(String.valueOf(WeakNetworkManager.getInstance().getDelay()));
            lossEditText.setHint(String.valueOf(WeakNetworkManager.getInstance().getLoss()));
            bandwidthEditText.setHint(String.valueOf(WeakNetworkManager.getInstance().getBandwidth()));
        }
    }
}
