/*
 * Sends a Node to a distance-calculator instance chosen by the inherited load balancer and returns
 * the Node parsed from its reply. The URL template and the service id both come from properties
 * with defaults.
 */
package poc.microservices.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

import poc.microservices.model.Node;

@Component("distanceCalculatorAdapter")
public class DistanceCalculatorAdapter extends LoadBalancerClientAdapter {

    private static final Logger log = LoggerFactory.getLogger(DistanceCalculatorAdapter.class);

    @Value("${poc.distancecalculator.url:http://{host}:{port}/distance-calculator}")
    private String distanceCalculatorUrl;

    @Value("${poc.distancecalculator.serviceid:distance-calculator}")
    private String serviceId;

    public Node calculateDistance(Node node) {

        // A null result means no instance is registered under serviceId. The method then throws
        // IllegalStateException instead of posting.
        ServiceInstance serverInstance = loadBalancer.choose(serviceId);

        if ( serverInstance == null ) {
            log.error(serviceId + " instance not found");
            throw new IllegalStateException("no distance-calculator-service instance found");
        }

        log.info(serviceId + " url " + serverInstance.getUri());

        ResponseEntity<Node> response = restTemplate.postForEntity(distanceCalculatorUrl, node, Node.class, serverInstance.getHost(), serverInstance.getPort());

        // Only the body is returned, and the response status is not checked here.
        return response.getBody();
    }
}
