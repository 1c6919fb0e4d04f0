/*
 * Stand-in for the nescer framework's NsrTools, which no registry serves: only the members that
 * this library calls. Formulas are evaluated by exp4j.
 */
package nescer.system.utl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class NsrTools {

    // Evaluates an arithmetic formula such as COSTO*(1+VALOR/100) over the named numeric values.
    public static double evaluateFormulaDbl(String formula, Map<String, Object> parametros) {
        Expression expression = new ExpressionBuilder(formula).variables(parametros.keySet()).build();
        for (Map.Entry<String, Object> parametro : parametros.entrySet()) {
            expression.setVariable(parametro.getKey(), ((Number) parametro.getValue()).doubleValue());
        }
        return expression.evaluate();
    }

    // Rounds to the nearest multiple: 123.46 to 0.05 gives 123.45, to 0.5 gives 123.5.
    public static double roundMultiple(double value, double multiple) {
        BigDecimal bmultiple = new BigDecimal(Double.toString(multiple));
        return new BigDecimal(Double.toString(value)).divide(bmultiple, 0, RoundingMode.HALF_UP)
                .multiply(bmultiple).doubleValue();
    }
}
