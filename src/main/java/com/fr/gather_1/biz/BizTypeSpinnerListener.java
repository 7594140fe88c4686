/*
 * Keeps the new-business dialog's spinner and status label in step with the chosen business type.
 * Each selection stores the type code as the spinner's tag and the looked-up status as the label's
 * tag. The dialog's confirm action reads both tags when it starts the gather screen.
 */
package com.fr.gather_1.biz;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Dictionary;

class BizTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
  private final NewBizFragment owner;
  private final TextView statusView;
  private final Spinner spinner;

  BizTypeSpinnerListener(NewBizFragment owner, Spinner spinner, TextView statusView) {
    this.owner = owner;
    this.spinner = spinner;
    this.statusView = statusView;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Dictionary dict = (Dictionary) parent.getItemAtPosition(position);
    String busiTp = dict.getCodeKey();
    spinner.setTag(busiTp);

    // A type with no configured flow falls back to "10". For example, an unmapped type shows the
    // signing text and tags the label "10".
    String bizStatus = owner.session.getBizFlowCache().getBusinessStatus(busiTp);
    if (bizStatus == null) {
      bizStatus = "10";
    }

    String status;
    switch (bizStatus) {
      case "01":
        status = owner.getString(R.string.comm_txt_applying);
        break;
      case "05":
        status = owner.getString(R.string.comm_txt_before_loan);
        break;
      case "10":
        status = owner.getString(R.string.comm_txt_signing);
        break;
      // Any other status shows no text but is still stored as the label's tag.
      default:
        status = "";
        break;
    }

    statusView.setText(status);
    statusView.setTag(bizStatus);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // Do nothing
  }
}
