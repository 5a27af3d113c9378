package rmk.core;

import java.util.LinkedList;

import rmk.SPInterfaces.Algorithm;

/**
 * The record of one algorithm job of a @link Test: the algorithm, the
 * @link Result of each image pair it compared, in order, and the time it took.
 */
public class Run {

    private Algorithm algorithm;
    private LinkedList<Result> results;
    private double elapsedTimeSec;

    public Run(Algorithm algorithm, LinkedList<Result> results, double elapsedTimeSec) {
        this.algorithm = algorithm;
        this.results = results;
        this.elapsedTimeSec = elapsedTimeSec;
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public LinkedList<Result> getResults() {
        return results;
    }

    public double getElapsedTimeSec() {
        return elapsedTimeSec;
    }

    /**
     * A run with no results gives 0/0, which is NaN.
     */
    public double getMeanDistance() {
        double distSum = 0.0;
        for (Result result : results) {
            distSum += result.distance;
        }
        return distSum / results.size();
    }

    /**
     * The heading of the run in the report: algorithm name and bundle.
     */
    @Override
    public String toString() {
        return algorithm.getName() + " (" + algorithm.getBundleName() + ")";
    }
}
