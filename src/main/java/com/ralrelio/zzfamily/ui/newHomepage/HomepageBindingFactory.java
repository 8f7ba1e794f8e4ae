/*
 * Supplies the view binding for the homepage fragment on demand: invoke() takes the layout
 * inflater of the fragment given at construction and inflates FragmentNewHomepageBinding from it,
 * without a parent view.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.databinding.FragmentNewHomepageBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomepageBindingFactory
  extends Lambda
  implements Function0
{
  public final Fragment $this_viewBinding;

  public HomepageBindingFactory(Fragment fragment)
  {
    // Arity 0: invoke takes no arguments.
    super(0);
    this.$this_viewBinding = fragment;
  }

  @Override
  public final ViewBinding invoke()
  {
    LayoutInflater layoutInflater = this.$this_viewBinding.getLayoutInflater();
    Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "layoutInflater");
    return FragmentNewHomepageBinding.inflate(layoutInflater);
  }
}
