package poc.microservices.adapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.web.client.RestTemplate;

public abstract class LoadBalancerClientAdapter {

    @Autowired
    protected LoadBalancerClient loadBalancer;

    // Plain, not @LoadBalanced: the URL already holds the chosen instance's host and port.
    protected RestTemplate restTemplate = new RestTemplate();
}
