/*
 * Static helpers for several unrelated jobs, plus two abstract hooks and an empty one for
 * subclasses. A rate prompt counts launches in the "Rate" preferences and builds its dialog in
 * code once enough launches and time have passed. Two tint helpers merge a text-field layout's
 * drawable state with its icon's state to pick one tint color. readAllBytes fills a queue of
 * growing buffers from a stream, and concatBuffers joins them into one array. runSafely starts a
 * coroutine by chaining createCoroutine, intercepted and a cancellable resume, and fails the
 * completion if the start throws.
 */
package app.support;

import kotlin.coroutines.Continuation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.miladex.footballteammanager.helpers.DelayedActionRunnable;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.helpers.RatePromptClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.WeakHashMap;

import androidx.appcompat.widget.ResourceManagerInternal;

import kotlinx.coroutines.AbstractCoroutine;

import com.google.android.material.shape.CornerTreatment;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import com.google.android.material.shape.MaterialShapeUtils;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import logging.LogTag;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import androidx.core.graphics.drawable.DrawableCompat;

public abstract class AppInfo {

    /**
     * These are overwritten on every showRateDialog call, before the dontshowagain check, so they
     * hold the values from the last call.
     */
    public static String appName = "";
    public static String packageName = "";
    public static String supportEmail = "";

    /**
     * Returns at once when "dontshowagain" is true. Otherwise it increments launch_count, stores
     * the first-launch time on the first counted call, and builds and shows the dialog only when
     * both thresholds are met. The counter is committed either way.
     */
    public static void showRateDialog(final Context context) {
        appName = context.getString(2131820600);
        packageName = context.getApplicationContext().getPackageName();
        supportEmail = "support@developer.example";

        // Mode 0 is Context.MODE_PRIVATE. Once the dontshowagain flag is set, counting stops too,
        // because the method returns before touching the editor.
        final SharedPreferences prefs = context.getSharedPreferences("Rate", 0);

        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // One editor collects the counter updates and is also passed to both button listeners. The
        // commit at the end persists the counter whether or not the dialog is shown.
        final SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // A stored 0 means no first launch has been recorded, so the current time is saved once
        // and reused by every later call.
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Both conditions must hold: at least three calls counting this one, and 48 hours
        // (172,800,000 ms) since the first call. Example: first call at T, third call at T+47h
        // shows nothing, and a fourth call at T+49h shows the dialog.
        if (launch_count >= 3 && 
			(System.currentTimeMillis() >= (date_firstLaunch + (48 * DateUtils.HOUR_IN_MILLIS)))) {
            // getDimension returns pixels as a float, and the int cast drops any fraction.
            int padding      = (int) context.getResources().getDimension(2131166099);
            int paddingSmall = (int) context.getResources().getDimension(2131166098);

            // Create a dialog builder
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131886374);

            // Set a custom title
            TextView title = new TextView(context);
            title.setText(appName);
            title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            title.setPadding(padding, padding, padding, padding);
            // COMPLEX_UNIT_PX is used because getDimension has already converted to pixels; a sp
            // or dp unit would scale the size a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimension(2131165368)));
            builder.setCustomTitle(title);

            // Cannot be canceled
            builder.setCancelable(false);

            // Create a scrollview
            ScrollView sv = new ScrollView(context);
            sv.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);

            // Create a new layout to add the other views
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);

            // Create the message
            TextView txt = new TextView(context);
            txt.setText(context.getString(2131820726, appName));
            txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimension(2131166096)));
            txt.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(paddingSmall, 3 * paddingSmall, paddingSmall, 3 * paddingSmall);
            ll.addView(txt, params);

            // Create the buttons
            LinearLayout llButtonsContainer = new LinearLayout(context);
            llButtonsContainer.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum of 1, with each button cell weighted 0.5, splits the row into two equal
            // halves.
            llButtonsContainer.setWeightSum(1f);

            // Create a new relative layout to enter the button into it
            RelativeLayout rlButton = new RelativeLayout(context);
            // The cell is added first so the container assigns it LinearLayout.LayoutParams; the
            // cast on the next line depends on that order.
            llButtonsContainer.addView(rlButton);
            ((LinearLayout.LayoutParams) rlButton.getLayoutParams()).weight = 0.5f;

            // Rate button
            Button btnRate = new Button(context);
            // Each button is 30% of the screen width GameHelper reports, centred in its half of
            // the row.
            RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context) * 0.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_lp.setMargins(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
            rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnRate.setLayoutParams(rl_lp);
            btnRate.setText(context.getString(2131820974));
            rlButton.addView(btnRate);

            // Create a new relative layout to enter the button into it
            RelativeLayout rlButton2 = new RelativeLayout(context);
            llButtonsContainer.addView(rlButton2);
            ((LinearLayout.LayoutParams) rlButton2.getLayoutParams()).weight = 0.5f;

            // Rate later button
            Button btnLater = new Button(context);
            RelativeLayout.LayoutParams rl_lp2 = new RelativeLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context) * 0.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_lp2.setMargins(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
            rl_lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnLater.setLayoutParams(rl_lp2);
            btnLater.setText(context.getString(2131821260));
            rlButton2.addView(btnLater);

            // Add the buttons
            ll.addView(llButtonsContainer);

            // Add the layout to the scrollview
            sv.addView(ll);

            // Set the scroll view as the builder view
            builder.setView(sv);

            // The dialog is created before the listeners so both can be handed the same instance.
            final AlertDialog dg = builder.create();

            // Rate listener
            btnRate.setOnClickListener(new RatePromptClickListener(context, editor, dg, 0));

            // Rate later listener
            btnLater.setOnClickListener(new RatePromptClickListener(context, editor, dg, 1));

            // Show the dialog
            dg.show();
            // Width is set on the window after show(), giving 80% of the reported screen width
            // while the height wraps the content.
            dg.getWindow().setLayout((int) (GameHelper.getInstance().getScreenWidth(context) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);

            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The runnable fires about 50 ms later.
            new Handler().postDelayed(new DelayedActionRunnable(context, 0), 50);
        }

        // commit writes synchronously on every call that passed the flag check, so the new launch
        // count is saved even when no dialog appeared.
        editor.commit();
    }

    /**
     * mutate() gives the drawable its own state, so the tint does not leak to other drawables
     * sharing its source. A stateful list is resolved once against the combined state and applied
     * as a single-color list. A null or stateless list is applied as it is. The tint mode changes
     * only when one is given.
     */
    public static void applyIconTint(TextInputLayout layout,
                                      CheckableImageButton iconView,
                                      ColorStateList iconColorStateList,
                                      PorterDuff.Mode iconTintMode) {
    Drawable icon = iconView.getDrawable();
    if (icon != null) {
      icon = icon.mutate();
      if (iconColorStateList != null && iconColorStateList.isStateful()) {
        int[] drawableState = layout.getDrawableState();
        int[] iconState = iconView.getDrawableState();
        int stateLength = drawableState.length;
        // The icon's states are appended after the layout's. Example: layout {focused} and icon
        // {checked} become {focused, checked}, and the layout's entries keep indices 0 to
        // stateLength-1.
        drawableState = Arrays.copyOf(drawableState, drawableState.length + iconState.length);
        System.arraycopy(iconState, 0, drawableState, stateLength, iconState.length);
        int color = iconColorStateList.getColorForState(
            drawableState, iconColorStateList.getDefaultColor());
        DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
      } else {
        DrawableCompat.setTintList(icon, iconColorStateList);
      }

      if (iconTintMode != null) {
        DrawableCompat.setTintMode(icon, iconTintMode);
      }
    }

    // mutate() may return a new object, and only then is it set back on the view. A null drawable
    // compares equal to the null icon, so nothing is set.
    if (iconView.getDrawable() != icon) {
      iconView.setImageDrawable(icon);
    }
  }

    /**
     * Checks only the first length entries and throws NullPointerException naming the first null
     * index. A length beyond the array throws ArrayIndexOutOfBoundsException instead.
     */
    public static void checkNotNullElements(int length, Object[] elements) {
    for (int index = 0; index < length; index++) {
      if (elements[index] == null) {
        throw new NullPointerException("at index " + index);
      }
    }
  }

    public static void checkNotNull(Object object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
  }

    /**
     * Joins queued buffers into one array of exactly totalLen bytes, consuming the queue. An empty
     * queue gives an empty array whatever totalLen is. A first buffer of exactly totalLen is
     * returned without copying. A longer first buffer is truncated, because remaining goes
     * negative and the loop is skipped. Too few buffers make remove() throw
     * NoSuchElementException.
     */
    public static byte[] concatBuffers(ArrayDeque bufs, int totalLen) {
    if (bufs.isEmpty()) {
      return new byte[0];
    }
    byte[] result = (byte[]) bufs.remove();
    if (result.length == totalLen) {
      return result;
    }
    int remaining = totalLen - result.length;
    result = Arrays.copyOf(result, totalLen);
    while (remaining > 0) {
      byte[] buf = (byte[]) bufs.remove();
      // Each later buffer gives at most what is still missing. Example: buffers of 128 and 512
      // bytes with totalLen 300: the first is grown to 300, then 172 bytes come from the second,
      // and the rest of it is unused.
      int bytesToCopy = Math.min(remaining, buf.length);
      int resultOffset = totalLen - remaining;
      System.arraycopy(buf, 0, result, resultOffset, bytesToCopy);
      remaining -= bytesToCopy;
    }
    return result;
  }

    /**
     * Converts through java.util.concurrent.TimeUnit.convert, which truncates toward zero and
     * saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow. Example: 1500 milliseconds to
     * seconds gives 1.
     */
    public static final long convertTime(long duration, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return DurationUnitKt.toTimeUnit(targetUnit).convert(duration, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    /**
     * Maps 0 to 6 onto the scale types in the order shown. Any other value falls back to CENTER,
     * the same result as 4.
     */
    public static ImageView.ScaleType toScaleType(int value) {
    switch(value) {
      case 0:
        return ImageView.ScaleType.FIT_XY;
      case 1:
        return ImageView.ScaleType.FIT_START;
      case 2:
        return ImageView.ScaleType.FIT_CENTER;
      case 3:
        return ImageView.ScaleType.FIT_END;
      case 4:
        return ImageView.ScaleType.CENTER;
      case 5:
        return ImageView.ScaleType.CENTER_CROP;
      case 6:
        return ImageView.ScaleType.CENTER_INSIDE;
    }
    return ImageView.ScaleType.CENTER;
  }

    /**
     * 1 gives cut corners; 0 and every other value give rounded corners.
     */
    public static CornerTreatment createSpec(int spec) {
    switch (spec) {
      case 0:
        return new RoundedCornerTreatment();
      case 1:
        return new CutCornerTreatment();
      default:
        return new RoundedCornerTreatment();
    }
  }

    /**
     * Builds a coroutine that is not yet started, which will run block with arg as its receiver
     * and report to uCont. A compiled suspend lambda creates its own fresh continuation, and any
     * other Function2 is wrapped by createCoroutineUnintercepted.
     */
    public static Continuation createCoroutine(Continuation uCont, Function2 block, Object arg) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(uCont, "completion");
        if (block instanceof BaseContinuationImpl)
            return ((BaseContinuationImpl)block).create(arg, uCont);
        else
            return IntrinsicsKt.createCoroutineUnintercepted(block, arg, uCont);
    }

    public static Drawable getDrawable(Context context, int resId) {
    return ResourceManagerInternal.get().getDrawable(context, resId);
  }

    /**
     * Casts to ClassReference, so any other KClass implementation throws ClassCastException.
     * Primitive classes become their wrapper classes, so int gives Integer and void gives Void.
     * Other classes are returned unchanged.
     */
    public static final Class getJavaClass(KClass clazz) {
        Intrinsics.checkNotNullParameter(clazz, "<this>");
        Class<?> jClass = ((ClassReference)clazz).getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String name = jClass.getName();
        switch (name) {
            case "int":
                return Integer.class;
            case "byte":
                return Byte.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "char":
                return Character.class;
            case "long":
                return Long.class;
            case "short":
                return Short.class;
            case "boolean":
                return Boolean.class;
            case "void":
                return Void.class;
        }
        return jClass;
    }

    /**
     * Only a ContinuationImpl can be asked for its dispatcher-wrapped form; any other continuation
     * is returned unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl = continuation instanceof ContinuationImpl ? (ContinuationImpl)continuation : null;
        if (impl == null)
            return continuation;
        else {
            Continuation result = impl.intercepted();

            return result;
        }
    }

    /**
     * Unlike applyIconTint, this acts only when a drawable exists and the list is stateful. It
     * never touches the tint mode and always sets the mutated drawable back; in every other case
     * the icon is left as it is.
     */
    public static void applyIconTintState(TextInputLayout layout,
                                           CheckableImageButton iconView,
                                           ColorStateList iconColorStateList) {
    Drawable icon = iconView.getDrawable();
    if (iconView.getDrawable() != null
        && (iconColorStateList != null && iconColorStateList.isStateful())) {
      int[] drawableState = layout.getDrawableState();
      int[] iconState = iconView.getDrawableState();
      int stateLength = drawableState.length;
      drawableState = Arrays.copyOf(drawableState, drawableState.length + iconState.length);
      System.arraycopy(iconState, 0, drawableState, stateLength, iconState.length);
      int color =
          iconColorStateList.getColorForState(drawableState, iconColorStateList.getDefaultColor());
      icon = icon.mutate();
      DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
      iconView.setImageDrawable(icon);
    }
  }

    /**
     * The icon is focusable when either listener exists. It is clickable and pressable only when
     * the view has click listeners, and long-clickable only when a long-click listener is passed
     * in. Example: a long-click listener alone gives an icon that is focusable and long-clickable,
     * not clickable, and still important for accessibility.
     */
    public static void setupClickable(final CheckableImageButton currentIconView,
                             final View.OnLongClickListener currentIconOnLongClickListener) {
    boolean hasOnClickListeners = currentIconView.hasOnClickListeners();
    boolean hasLongClickListeners = currentIconOnLongClickListener != null;
    boolean clickableIcon = hasOnClickListeners || hasLongClickListeners;

    currentIconView.setFocusable(clickableIcon);
    currentIconView.setClickable(hasOnClickListeners);
    currentIconView.setPressable(hasOnClickListeners);
    currentIconView.setLongClickable(hasLongClickListeners);
    currentIconView.setImportantForAccessibility(
        clickableIcon
            ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
            : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

    /**
     * Delegates to MaterialShapeUtils, which sets the drawable's parent absolute elevation from
     * the view's ancestors.
     */
    public static void adjustOffset(View trackingView, MaterialShapeDrawable radius) {
        MaterialShapeUtils.setParentAbsoluteElevation(trackingView, radius);
    }

    /**
     * Builds the coroutine with completion, wraps it with its dispatcher, then resumes it with
     * Unit through resumeCancellableWith. If any step throws, completion is first resumed with
     * that failure, and the throwable is then rethrown to the caller.
     */
    public static void runSafely(Function2 block, AbstractCoroutine receiver, AbstractCoroutine completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(intercepted(createCoroutine(completion, block, receiver)), Unit.INSTANCE, null);
            return;
        }
        catch (Throwable e) {
            completion.resumeWith(kotlin.ResultKt.createFailure(e));
            throw e;
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        int DEFAULT_BUFFER_SIZE = 8192;
        // The soft maximum is the largest total this method collects before it checks for one
        // extra byte.
        int SOFT_MAX_ARRAY_LENGTH = 2147483639;

        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);

        // Initial buffer size, capped at DEFAULT_BUFFER_SIZE
        int bufSize = Math.min(DEFAULT_BUFFER_SIZE, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;

        while (totalRead < SOFT_MAX_ARRAY_LENGTH) {
            int remaining = SOFT_MAX_ARRAY_LENGTH - totalRead;

            // Allocate the buffer so it does not go beyond SOFT_MAX_ARRAY_LENGTH
            byte[] buffer = new byte[Math.min(bufSize, remaining)];
            buffers.add(buffer);

            int off = 0;
            int read = 0;

            // Each buffer is filled completely before a larger one is added. A -1 return ends
            // reading and joins exactly totalRead bytes.
            while (off < buffer.length) {
                if ((read = inputStream.read(buffer, off, buffer.length - off)) == -1) {
                    // Example: a 700-byte stream fills 128 and 512 bytes, puts 60 into a 2048-byte
                    // buffer, and joins 700 bytes. An empty stream joins 0 bytes, which truncates
                    // the first buffer to an empty array.
                    return concatBuffers(buffers, totalRead);
                }

                off += read;
                totalRead += read;
            }

            // Grow the buffer exponentially, clamping the new size to the int range.
            long newBufSize = (long) bufSize * (bufSize < 4096 ? 4 : 2);
            if (newBufSize > 2147483647L)
                bufSize = Integer.MAX_VALUE;
            else if (newBufSize < -2147483648L)
                bufSize = Integer.MIN_VALUE;
            else
                bufSize = (int) newBufSize;
        }

        // Read one more byte to see if the end of stream will be reached for cases
        // when the input stream has exactly SOFT_MAX_ARRAY_LENGTH bytes.
        if (inputStream.read() == -1)
            return concatBuffers(buffers, SOFT_MAX_ARRAY_LENGTH);
        else
            throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    public static LogTag createTag(Object object) {
        // The tag uses the runtime class's simple name, not the declared type's.
        String simpleName = object.getClass().getSimpleName();
        return new LogTag(simpleName);
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onReset() {
    }

    public abstract void setStatus(int status);

    public abstract void setTypefaceState(Typeface typeface, boolean parsedUnderline);

    /**
     * Returns po + 1 for po 0, 1 or 2, and 1 for anything else. Example: 2 gives 3, 5 gives 1 and
     * -1 gives 1.
     */
    public static int toEnumValue(int po) {
        int[] temp = {1,2,3};
        for (int co : temp) {
            if ((co - 1) == po)
                return co;
        }
        return 1;
    }

}
