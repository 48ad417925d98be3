/*
 * Rates a Node in two steps. A remote call first fills in distance data, then a flat rate is set
 * on the node that the call returned.
 */
package poc.microservices;

import com.google.gson.Gson;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import poc.microservices.adapter.DistanceCalculatorAdapter;
import poc.microservices.model.Node;

@Service("rateMethodFlatRateServices")
public class RateMethodFlatRateServices {

    private static final Logger logger = LoggerFactory.getLogger(RateMethodFlatRateServices.class );


    @Autowired
    private DistanceCalculatorAdapter distanceCalculatorAdapter;

    public Node rate(Node node) {
        logger.info("Rating node " + new Gson().toJson(node));

        // Reassigned to the remote reply, so the rate is set on the returned object and not on the
        // caller's original.
        node = distanceCalculatorAdapter.calculateDistance(node);

        // The rate is always 100, 200, 300, 400 or 500; for example, a draw of 3 gives 300.
        node.setActualRate(RateMethodFlatRateServices.randInt(1, 5) * 100);

        logger.info("rated target node " + new Gson().toJson(node));
        return node;
    }

    // Returns a random integer between min and max, both inclusive.
    public static int randInt(int min, int max) {
        Random rand = new Random();
        // The bound is max - min + 1, so randInt(1, 5) draws from 0..4 and adding 1 gives 1..5.
        return rand.nextInt((max - min) + 1) + min;
    }
}
