/*
 * Holds typed references to the views of R.layout.en1: a ConstraintLayout root plus 41 required
 * children. Among them are twelve PointsView, nine PowerTextView, three RecordDetails, three
 * SelectorView and two PeriodResultView instances. inflate builds the tree and passes its root to
 * bind, which looks the children up one id at a time and stops at the first that is absent. Only
 * when all 41 are found does bind call the private constructor, so every public field of a built
 * instance is non-null and fixed for its lifetime.
 */
package com.velvirex.android.ltty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.common.widget.PointsView;
import com.velvirex.android.common.widget.RecordDetails;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.widget.PeriodResultView;
import com.velvirex.android.widget.PowerTextView;
import com.velvirex.android.widget.RangeSeekBar;
import com.velvirex.android.widget.TextArrayLineView;

public final class En1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a caller that needs a subclass must cast it; it is found under R.id.jb.
   */
  @NonNull
  public final View jb;

  /**
   * The twelve PointsView numbers rise in the order bind finds them, not by id text: pointsView1
   * comes from rd0 and pointsView2 from rd5, while pointsView10 to pointsView12 come from rjr, rjv
   * and rjz.
   */
  @NonNull
  public final PointsView pointsView1;

  @NonNull
  public final PointsView pointsView10;

  @NonNull
  public final PointsView pointsView11;

  @NonNull
  public final PointsView pointsView12;

  @NonNull
  public final PointsView pointsView2;

  @NonNull
  public final PointsView pointsView3;

  @NonNull
  public final PointsView pointsView4;

  @NonNull
  public final PointsView pointsView5;

  @NonNull
  public final PointsView pointsView6;

  @NonNull
  public final PointsView pointsView7;

  @NonNull
  public final PointsView pointsView8;

  @NonNull
  public final PointsView pointsView9;

  /**
   * periodResultView1 comes from rdg and periodResultView2 from rdq.
   */
  @NonNull
  public final PeriodResultView periodResultView1;

  @NonNull
  public final PeriodResultView periodResultView2;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  /**
   * recordDetails1, recordDetails2 and recordDetails3 come from rj1, rj2 and rjo.
   */
  @NonNull
  public final RecordDetails recordDetails1;

  @NonNull
  public final RecordDetails recordDetails2;

  @NonNull
  public final RecordDetails recordDetails3;

  /**
   * powerText1 to powerText9 map in order to e2n, rd3, rd8, rdb, rdl, rds, rdx, rdy and rjc.
   * powerText1 is the first lookup in bind, so its absence is the first that can be reported.
   */
  @NonNull
  public final PowerTextView powerText1;

  @NonNull
  public final PowerTextView powerText2;

  @NonNull
  public final PowerTextView powerText3;

  @NonNull
  public final PowerTextView powerText4;

  @NonNull
  public final PowerTextView powerText5;

  @NonNull
  public final PowerTextView powerText6;

  @NonNull
  public final PowerTextView powerText7;

  @NonNull
  public final PowerTextView powerText8;

  @NonNull
  public final PowerTextView powerText9;

  /**
   * selector is a Selector from e2v, a different type from the three SelectorView fields, which
   * come from rdd, rdj and rdo.
   */
  @NonNull
  public final Selector selector;

  @NonNull
  public final SelectorView selectorView1;

  @NonNull
  public final SelectorView selectorView2;

  @NonNull
  public final SelectorView selectorView3;

  @NonNull
  public final TextArrayLineView textArrayLineView;

  /**
   * textView1 to textView3 come from rd4, rdt and rdw.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * view1 to view5 are plain Views found by ids qz, rdf, rdi, rdm and en1_view5.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Arguments are matched by position only, and their order here differs from the lookup order in
   * bind. Twelve PointsView, nine PowerTextView and six View parameters each share a type, so
   * swapping two of them at the call in bind still compiles and binds the wrong view.
   */
  private En1Binding(@NonNull ConstraintLayout rootView, @NonNull View jb,
      @NonNull PointsView pointsView1, @NonNull PointsView pointsView10,
      @NonNull PointsView pointsView11, @NonNull PointsView pointsView12,
      @NonNull PointsView pointsView2, @NonNull PointsView pointsView3,
      @NonNull PointsView pointsView4, @NonNull PointsView pointsView5,
      @NonNull PointsView pointsView6, @NonNull PointsView pointsView7,
      @NonNull PointsView pointsView8, @NonNull PointsView pointsView9,
      @NonNull PeriodResultView periodResultView1, @NonNull PeriodResultView periodResultView2,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull RecordDetails recordDetails1,
      @NonNull RecordDetails recordDetails2, @NonNull RecordDetails recordDetails3,
      @NonNull PowerTextView powerText1, @NonNull PowerTextView powerText2,
      @NonNull PowerTextView powerText3, @NonNull PowerTextView powerText4,
      @NonNull PowerTextView powerText5, @NonNull PowerTextView powerText6,
      @NonNull PowerTextView powerText7, @NonNull PowerTextView powerText8,
      @NonNull PowerTextView powerText9, @NonNull Selector selector,
      @NonNull SelectorView selectorView1, @NonNull SelectorView selectorView2,
      @NonNull SelectorView selectorView3, @NonNull TextArrayLineView textArrayLineView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull View view1, @NonNull View view2, @NonNull View view3, @NonNull View view4,
      @NonNull View view5) {
    this.rootView = rootView;
    this.jb = jb;
    this.pointsView1 = pointsView1;
    this.pointsView10 = pointsView10;
    this.pointsView11 = pointsView11;
    this.pointsView12 = pointsView12;
    this.pointsView2 = pointsView2;
    this.pointsView3 = pointsView3;
    this.pointsView4 = pointsView4;
    this.pointsView5 = pointsView5;
    this.pointsView6 = pointsView6;
    this.pointsView7 = pointsView7;
    this.pointsView8 = pointsView8;
    this.pointsView9 = pointsView9;
    this.periodResultView1 = periodResultView1;
    this.periodResultView2 = periodResultView2;
    this.rangeSeekBar = rangeSeekBar;
    this.recordDetails1 = recordDetails1;
    this.recordDetails2 = recordDetails2;
    this.recordDetails3 = recordDetails3;
    this.powerText1 = powerText1;
    this.powerText2 = powerText2;
    this.powerText3 = powerText3;
    this.powerText4 = powerText4;
    this.powerText5 = powerText5;
    this.powerText6 = powerText6;
    this.powerText7 = powerText7;
    this.powerText8 = powerText8;
    this.powerText9 = powerText9;
    this.selector = selector;
    this.selectorView1 = selectorView1;
    this.selectorView2 = selectorView2;
    this.selectorView3 = selectorView3;
    this.textArrayLineView = textArrayLineView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so detached use passes null and false.
   */
  @NonNull
  public static En1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and attaching afterwards means bind always receives the en1 root itself;
    // with attachToRoot true, LayoutInflater.inflate would return the parent instead. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.en1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static En1Binding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so on a null result the break leaves it equal to the
    // id that failed. Any lookup added here must also set id first, or the message would name the
    // previous view.
    int id;
    // The labeled block is the single exit for all 41 checks: each break skips the remaining
    // lookups and the constructor and falls through to the throw after the block.
    missingId: {
      id = R.id.e2n;
      // ViewBindings.findChildViewById looks among rootView's descendants. A match of another
      // class fails this typed assignment with ClassCastException rather than producing the
      // missing-view message.
      PowerTextView powerText1 = ViewBindings.findChildViewById(rootView, id);
      if (powerText1 == null) {
        break missingId;
      }

      id = R.id.e2v;
      Selector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.jb;
      View jb = ViewBindings.findChildViewById(rootView, id);
      if (jb == null) {
        break missingId;
      }

      // Plain View lookups such as this one only check that the view is present; no type beyond
      // View is enforced.
      id = R.id.qz;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Example: if rd0 were absent after e2n, e2v, jb and qz were found, id would still equal
      // R.id.rd0 at the break, and the remaining 36 lookups would not run.
      id = R.id.rd0;
      PointsView pointsView1 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView1 == null) {
        break missingId;
      }

      id = R.id.rd3;
      PowerTextView powerText2 = ViewBindings.findChildViewById(rootView, id);
      if (powerText2 == null) {
        break missingId;
      }

      id = R.id.rd4;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.rd5;
      PointsView pointsView2 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView2 == null) {
        break missingId;
      }

      id = R.id.rd7;
      PointsView pointsView3 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView3 == null) {
        break missingId;
      }

      id = R.id.rd8;
      PowerTextView powerText3 = ViewBindings.findChildViewById(rootView, id);
      if (powerText3 == null) {
        break missingId;
      }

      id = R.id.rd9;
      PointsView pointsView4 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView4 == null) {
        break missingId;
      }

      id = R.id.rdb;
      PowerTextView powerText4 = ViewBindings.findChildViewById(rootView, id);
      if (powerText4 == null) {
        break missingId;
      }

      id = R.id.rdd;
      SelectorView selectorView1 = ViewBindings.findChildViewById(rootView, id);
      if (selectorView1 == null) {
        break missingId;
      }

      id = R.id.rde;
      PointsView pointsView5 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView5 == null) {
        break missingId;
      }

      id = R.id.rdf;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.rdg;
      PeriodResultView periodResultView1 = ViewBindings.findChildViewById(rootView, id);
      if (periodResultView1 == null) {
        break missingId;
      }

      id = R.id.rdh;
      PointsView pointsView6 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView6 == null) {
        break missingId;
      }

      id = R.id.rdi;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.rdj;
      SelectorView selectorView2 = ViewBindings.findChildViewById(rootView, id);
      if (selectorView2 == null) {
        break missingId;
      }

      // The binding's single RangeSeekBar, checked twentieth, so its absence is reported only
      // after the nineteen earlier lookups succeed.
      id = R.id.rdk;
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.rdl;
      PowerTextView powerText5 = ViewBindings.findChildViewById(rootView, id);
      if (powerText5 == null) {
        break missingId;
      }

      id = R.id.rdm;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Checked between rdm and rdo like its neighbors. If the layout lacks this view, the throw
      // below names en1_view5 only after every earlier id has been found.
      id = R.id.en1_view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.rdo;
      SelectorView selectorView3 = ViewBindings.findChildViewById(rootView, id);
      if (selectorView3 == null) {
        break missingId;
      }

      // The only TextArrayLineView field, lookup 25 of 41.
      id = R.id.rdp;
      TextArrayLineView textArrayLineView = ViewBindings.findChildViewById(rootView, id);
      if (textArrayLineView == null) {
        break missingId;
      }

      id = R.id.rdq;
      PeriodResultView periodResultView2 = ViewBindings.findChildViewById(rootView, id);
      if (periodResultView2 == null) {
        break missingId;
      }

      id = R.id.rds;
      PowerTextView powerText6 = ViewBindings.findChildViewById(rootView, id);
      if (powerText6 == null) {
        break missingId;
      }

      id = R.id.rdt;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.rdu;
      PointsView pointsView7 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView7 == null) {
        break missingId;
      }

      id = R.id.rdw;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.rdx;
      PowerTextView powerText7 = ViewBindings.findChildViewById(rootView, id);
      if (powerText7 == null) {
        break missingId;
      }

      id = R.id.rdy;
      PowerTextView powerText8 = ViewBindings.findChildViewById(rootView, id);
      if (powerText8 == null) {
        break missingId;
      }

      id = R.id.rj1;
      RecordDetails recordDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (recordDetails1 == null) {
        break missingId;
      }

      id = R.id.rj2;
      RecordDetails recordDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (recordDetails2 == null) {
        break missingId;
      }

      id = R.id.rj6;
      PointsView pointsView8 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView8 == null) {
        break missingId;
      }

      id = R.id.rjc;
      PowerTextView powerText9 = ViewBindings.findChildViewById(rootView, id);
      if (powerText9 == null) {
        break missingId;
      }

      id = R.id.rjn;
      PointsView pointsView9 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView9 == null) {
        break missingId;
      }

      id = R.id.rjo;
      RecordDetails recordDetails3 = ViewBindings.findChildViewById(rootView, id);
      if (recordDetails3 == null) {
        break missingId;
      }

      id = R.id.rjr;
      PointsView pointsView10 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView10 == null) {
        break missingId;
      }

      id = R.id.rjv;
      PointsView pointsView11 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView11 == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means all 41 ids resolved to views of their
      // declared types.
      id = R.id.rjz;
      PointsView pointsView12 = ViewBindings.findChildViewById(rootView, id);
      if (pointsView12 == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A layout whose root is not a
      // ConstraintLayout therefore passes every lookup and then throws ClassCastException instead
      // of the missing-view message.
      return new En1Binding((ConstraintLayout) rootView, jb, pointsView1, pointsView10, pointsView11,
          pointsView12, pointsView2, pointsView3, pointsView4, pointsView5, pointsView6,
          pointsView7, pointsView8, pointsView9, periodResultView1, periodResultView2, rangeSeekBar,
          recordDetails1, recordDetails2, recordDetails3, powerText1, powerText2, powerText3,
          powerText4, powerText5, powerText6, powerText7, powerText8, powerText9, selector,
          selectorView1, selectorView2, selectorView3, textArrayLineView, textView1, textView2,
          textView3, view1, view2, view3, view4, view5);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. For example,
    // when only the range seek bar is absent, the message ends in id/rdk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
