package com.elneren.xiaoheihe.module.expression;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of an expression pack: small expressions 7 to a row with a delete key in the last cell,
 * picture stickers 4 to a row. A tap goes to the first parent
 * fragment, or else the activity, that listens for it.
 */
public class ExpressionPage extends Fragment {
    public interface ExpressionClickListener {
        void onExpressionSelected(ExpressionObj expressionObj);
    }

    public interface ExpressionDeleteListener {
        void expressionDeleteClick(View v);
    }

    public interface Callback {
        void onTextChanged(String text);
    }

    /** The page's expressions are kept in its arguments, so a page the system makes again (after a turn or a restore) has them too. */
    static final String ARG_EXPRESSIONS = "expressions";

    public static ExpressionPage newInstance(List<? extends ExpressionObj> expressions) {
        ExpressionPage page = new ExpressionPage();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EXPRESSIONS, new ArrayList<>(expressions));
        page.setArguments(args);
        return page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<ExpressionObj> expressions = (List<ExpressionObj>) requireArguments().getSerializable(ARG_EXPRESSIONS);
        GridLayout grid = (GridLayout) inflater.inflate(R.layout.expression_page, container, false);
        // Server groups' small expressions are type 1; stickers are pictures (count 0) of another type.
        boolean stickers = !expressions.isEmpty() && expressions.get(0).getCount() == 0 && expressions.get(0).getType() != 1;
        grid.setColumnCount(stickers ? 4 : 7);
        int size = DisplayUtils.dp2px(getContext(), stickers ? 64 : 32);
        for (ExpressionObj expression : expressions) {
            ImageView cell = addCell(grid, size);
            show(expression, cell);
            cell.setContentDescription(expression.getName());
            cell.setOnClickListener(v -> {
                ExpressionClickListener listener = findListener(ExpressionClickListener.class);
                if (listener != null) {
                    listener.onExpressionSelected(expression);
                }
            });
        }
        if (!stickers) {
            ImageView delete = addCell(grid, size);
            delete.setId(R.id.iv_expression_delete);
            delete.setImageResource(R.drawable.expression_delete);
            delete.setOnClickListener(v -> {
                ExpressionDeleteListener listener = findListener(ExpressionDeleteListener.class);
                if (listener != null) {
                    listener.expressionDeleteClick(v);
                }
            });
        }
        return grid;
    }

    private ImageView addCell(GridLayout grid, int size) {
        ImageView cell = new ImageView(grid.getContext());
        // Columns share the width; rows stack from the top (weighted rows were spread past the page's height).
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = size;
        params.height = size;
        params.topMargin = size / 8;
        params.bottomMargin = size / 8;
        params.setGravity(Gravity.CENTER);
        grid.addView(cell, params);
        return cell;
    }

    /** A downloaded image file, else its web address; built-in expressions carry their drawable as type. */
    private static void show(ExpressionObj expression, ImageView cell) {
        if (expression.getFileName() == null) {
            cell.setImageResource(expression.getType());
        } else if (new File(expression.getFilePath()).exists()) {
            cell.setImageBitmap(BitmapFactory.decodeFile(expression.getFilePath()));
        } else {
            ImageLoader.loadImage(expression.getFileName(), cell);
        }
    }

    private <T> T findListener(Class<T> type) {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }
}
