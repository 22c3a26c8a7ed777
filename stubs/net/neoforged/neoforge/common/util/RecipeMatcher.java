// Stand-in for NeoForge's RecipeMatcher, not NeoForge's class.
package net.neoforged.neoforge.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class RecipeMatcher {
    private RecipeMatcher() {
    }

    /**
     * Assigns each input to a distinct test that accepts it, moving earlier assignments aside where
     * needed. Returns the test index per input, or null when no such assignment exists.
     */
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        if (inputs.size() != tests.size()) {
            return null;
        }
        int[] inputOfTest = new int[tests.size()];
        Arrays.fill(inputOfTest, -1);
        for (int input = 0; input < inputs.size(); input++) {
            if (!assign(input, inputs, tests, inputOfTest, new boolean[tests.size()])) {
                return null;
            }
        }
        int[] testOfInput = new int[inputs.size()];
        for (int test = 0; test < inputOfTest.length; test++) {
            testOfInput[inputOfTest[test]] = test;
        }
        return testOfInput;
    }

    private static <T> boolean assign(int input, List<T> inputs, List<? extends Predicate<T>> tests, int[] inputOfTest, boolean[] seen) {
        for (int test = 0; test < tests.size(); test++) {
            if (!seen[test] && tests.get(test).test(inputs.get(input))) {
                seen[test] = true;
                if (inputOfTest[test] < 0 || assign(inputOfTest[test], inputs, tests, inputOfTest, seen)) {
                    inputOfTest[test] = input;
                    return true;
                }
            }
        }
        return false;
    }
}
