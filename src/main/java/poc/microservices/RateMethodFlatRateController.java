/*
 * Exposes a POST endpoint at /ratemethod-flatrate. It reads a Node from the JSON request body,
 * passes it to the rating service and returns the rated Node. The node is logged once on the way
 * in and once on the way out.
 */
package poc.microservices;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import poc.microservices.model.Node;

@RestController
@RequestMapping("/ratemethod-flatrate")
public class RateMethodFlatRateController {

    private static final Logger logger = LoggerFactory.getLogger(RateMethodFlatRateController.class );

    @Autowired
    private RateMethodFlatRateServices rateMethodFlatRateServices;

    @RequestMapping(
            method = RequestMethod.POST
    )
    public ResponseEntity<?> rate(@RequestBody Node node) {
        // A new Gson instance is built for each log line, so the node is serialized to JSON twice
        // per request.
        logger.info("received real time rate request for " + new Gson().toJson(node));
        Node targetNode = rateMethodFlatRateServices.rate(node);
        logger.info("reply with rating " + new Gson().toJson(targetNode));
        // Status is always 200 on return. An exception from the service, such as no
        // distance-calculator instance being found, propagates out of this method instead of
        // becoming a response.
        return new ResponseEntity<>(targetNode, HttpStatus.OK);
    }
}
