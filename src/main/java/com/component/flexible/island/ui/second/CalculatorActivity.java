/*
 * Keeps the typed expression as text and evaluates it with BigDecimal only when equals is pressed.
 * Each key goes through input, which edits the text and refreshes both views through show. equal
 * trims trailing operators, runs calculate and replaces the expression with the result, setting
 * evaluated so the next key either starts over or continues from it.
 */
package com.component.flexible.island.ui.second;

import android.widget.TextView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculator: digits, point, + − × ÷ with × and ÷ taken first, equals, clear and delete. The
 * expression shows above its result.
 */
public class CalculatorActivity extends AdActivity {
    /**
     * The minus here is '−', not the ASCII hyphen. Button labels must use these same characters to
     * count as operators, and calculate turns '−' into '-' before parsing.
     */
    private static final String OPERATORS = "+−×÷";

    private TextView tvExpression;
    private TextView tvResult;
    /**
     * Holds digits, '.', operator signs and possibly a leading '−' sign. After equals it holds the
     * result, so typing can go on from it.
     */
    private final StringBuilder expression = new StringBuilder();
    /**
     * True right after "=": a digit then starts a new expression, an operator goes on from the
     * result.
     */
    private boolean evaluated;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("计算器");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvExpression = findViewById(R.id.tv_expression);
        tvResult = findViewById(R.id.tv_result);

        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_point, R.id.btn_add, R.id.btn_sub, R.id.btn_mul,
                R.id.btn_div};
        for (int key : keys) {
            findViewById(key).setOnClickListener(v -> input(((TextView) v).getText().charAt(0)));
        }
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            expression.setLength(0);
            evaluated = false;
            show("");
        });
        // Delete also clears evaluated, so after equals it trims the result and later digits are
        // appended to it instead of replacing it.
        findViewById(R.id.btn_del).setOnClickListener(v -> {
            if (expression.length() > 0) {
                expression.deleteCharAt(expression.length() - 1);
            }
            evaluated = false;
            show("");
        });
        findViewById(R.id.btn_equal).setOnClickListener(v -> equal());
    }

    private void input(char key) {
        boolean operator = OPERATORS.indexOf(key) >= 0;
        if (evaluated && !operator) {
            expression.setLength(0);
        }
        evaluated = false;
        int length = expression.length();
        char last = length > 0 ? expression.charAt(length - 1) : 0;
        if (operator) {
            if (length == 0) {
                // Only a minus sign may start an expression.
                if (key == '−') expression.append(key);
            } else if (OPERATORS.indexOf(last) >= 0) {
                // A second operator replaces the first, but never the leading minus sign.
                if (length > 1) expression.setCharAt(length - 1, key);
            } else {
                expression.append(key);
            }
        } else if (key == '.') {
            // Allows one point per number. lastNumber returns the text after the last operator, so
            // "12+3" gives "3": "12+3." is accepted, a second '.' is ignored, and an empty number
            // gets "0.".
            String number = lastNumber();
            if (number.isEmpty()) {
                expression.append("0.");
            } else if (!number.contains(".")) {
                expression.append(key);
            }
        } else {
            expression.append(key);
        }
        show("");
    }

    private void equal() {
        String text = expression.toString();
        // A trailing operator is left out.
        while (!text.isEmpty() && OPERATORS.indexOf(text.charAt(text.length() - 1)) >= 0) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.isEmpty()) return;
        try {
            String result = calculate(text);
            show("=" + result);
            expression.setLength(0);
            // Writing the result back with '−' lets a negative result stay a leading sign, which
            // calculate reads as part of the first number.
            expression.append(result.replace('-', '−'));
            evaluated = true;
        } catch (ArithmeticException e) {
            // On division by zero the expression is kept and evaluated stays false, so the user
            // can delete and try again.
            show("错误：除数不能为0");
        }
    }

    private void show(String result) {
        tvExpression.setText(expression);
        tvResult.setText(result);
    }

    private String lastNumber() {
        int i = expression.length();
        while (i > 0 && OPERATORS.indexOf(expression.charAt(i - 1)) < 0) i--;
        return expression.substring(i);
    }

    /**
     * Evaluates numbers joined by + − × ÷ (a leading − is a sign); × and ÷ go before + and −.
     */
    private static String calculate(String text) {
        List<BigDecimal> numbers = new ArrayList<>();
        List<Character> operators = new ArrayList<>();
        int start = 0;
        // Scanning starts at index 1 so a leading '−' stays part of the first number. Each
        // operator closes the number before it, and i == length closes the last one.
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || OPERATORS.indexOf(text.charAt(i)) >= 0) {
                numbers.add(new BigDecimal(text.substring(start, i).replace('−', '-')));
                if (i < text.length()) operators.add(text.charAt(i));
                start = i + 1;
            }
        }
        // × and ÷ first, folding each product into the number before it.
        for (int i = 0; i < operators.size(); ) {
            char op = operators.get(i);
            if (op == '×' || op == '÷') {
                // numbers i and i+1 are the operands of operator i. Removing the right operand and
                // the operator keeps that pairing, so i is not advanced. For "2+3×4", '+' is
                // skipped, then 3×4 folds to 12, leaving [2, 12] and [+], which sum to 14.
                BigDecimal a = numbers.get(i), b = numbers.remove(i + 1);
                if (op == '÷' && b.signum() == 0) throw new ArithmeticException("division by zero");
                // Division keeps 10 decimal places, rounded half up, so 1÷3 gives 0.3333333333.
                numbers.set(i, op == '×' ? a.multiply(b) : a.divide(b, 10, RoundingMode.HALF_UP));
                operators.remove(i);
            } else {
                i++;
            }
        }
        BigDecimal result = numbers.get(0);
        for (int i = 0; i < operators.size(); i++) {
            result = operators.get(i) == '+' ? result.add(numbers.get(i + 1)) : result.subtract(numbers.get(i + 1));
        }
        // Trailing zeros are stripped without using an exponent: 2÷4 shows "0.5" and 10×10 shows
        // "100", not "1E+2".
        return result.stripTrailingZeros().toPlainString();
    }
}
