/*
 * Starts the Spring Boot application, whose component scanning and auto-configuration begin at
 * this package.
 */
package poc.microservices;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class RateMethodFlatRateApplication {

    public static void main(String[] args) {
        SpringApplication.run(RateMethodFlatRateApplication.class, args);
    }
}
